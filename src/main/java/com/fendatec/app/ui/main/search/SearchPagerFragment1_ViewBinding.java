/*
 * Connects SearchPagerFragment1 to its inflated layout. ButterKnife.bind finds this constructor by
 * the class name. The constructor assigns the four view fields by id, wires the delete-all control
 * to onDeleteAllData, and reads the featured margin in pixels. The findRequired lookups throw if
 * an id is missing from the layout or has another view type.
 */
package com.fendatec.app.ui.main.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class SearchPagerFragment1_ViewBinding implements Unbinder {

    public SearchPagerFragment1_ViewBinding(final SearchPagerFragment1 target, View source) {
        target.layoutBoundary = Utils.findRequiredViewAsType(source, R.id.layout_boundary, "field 'layoutBoundary'", LinearLayout.class);
        target.txtInfoNoData = Utils.findRequiredViewAsType(source, R.id.txt_info_no_data, "field 'txtInfoNoData'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recyclerView'", RecyclerView.class);
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        // The debouncing listener ignores a quick second tap, so rapid taps trigger a single
        // delete-all.
        Utils.findRequiredView(source, R.id.delete_all_keyword, "method 'onDeleteAllData'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteAllData();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize rounds the dimension to whole pixels, giving at least 1 for a
        // non-zero size.
        target.marginLeft = res.getDimensionPixelSize(R.dimen.featured_margin_left);
    }

    @Override
    public void unbind() {
    }
}
