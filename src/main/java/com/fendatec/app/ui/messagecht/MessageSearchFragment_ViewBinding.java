/*
 * Binds MessageSearchFragment's views, click handlers and resources from an inflated view. It
 * assigns the search layout, the boundary and the edit field, wires the clean and back buttons,
 * then reads one colour and two pixel sizes. The fragment's bound fields are set only once this
 * constructor returns. A required view missing from the layout makes the lookup throw with the
 * quoted field or method name.
 */
package com.fendatec.app.ui.messagecht;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageSearchFragment_ViewBinding implements Unbinder {
    public MessageSearchFragment_ViewBinding(final MessageSearchFragment target, View source) {
        target.layoutMessageSearch = Utils.findRequiredViewAsType(source, R.id.layout_message_search, "field 'layoutMessageSearch'", LinearLayout.class);
        target.boundaryMessageSearch = Utils.findRequiredView(source, R.id.boundary_message_search, "field 'boundaryMessageSearch'");
        target.editSearchChat = Utils.findRequiredViewAsType(source, R.id.edit_search_chat, "field 'editSearchChat'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_edit_clean_chat, "method 'onEditClean'");
        // Debouncing listeners ignore clicks that arrive together, so a burst of taps runs
        // onEditClean or onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClean();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_back_chat, "method 'onBack'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        target.warmBlue = ContextCompat.getColor(context, R.color.warm_blue);
        target.padding8 = res.getDimensionPixelSize(R.dimen.padding_8dp);
        target.padding7 = res.getDimensionPixelSize(R.dimen.padding_7dp);
    }

    /**
     * Nothing is released here, so the fragment keeps its view references and the listeners stay
     * attached.
     */
    @Override
    public void unbind() {
    }
}
