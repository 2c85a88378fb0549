/*
 * Assigns SearchPagerFragment2's grid from the inflated layout when ButterKnife.bind runs. It
 * throws if recycler_view_search is missing or is not a RecyclerView.
 */
package com.fendatec.app.ui.main.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class SearchPagerFragment2_ViewBinding implements Unbinder {
    public SearchPagerFragment2_ViewBinding(SearchPagerFragment2 target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
