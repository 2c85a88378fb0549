/*
 * Connects MessageSearchDetailFragment to its layout: looks up the tag text, no-results text,
 * progress layout and result list by id into the fragment's fields, and routes clicks on the back
 * button to onBack.
 */
package com.fendatec.app.ui.messagecht;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageSearchDetailFragment_ViewBinding implements Unbinder {
  public MessageSearchDetailFragment_ViewBinding(final MessageSearchDetailFragment target,
      View source) {
    // Each lookup throws if the id is missing from the view or has another type, naming the field
    // in the message.
    target.txtTag = Utils.findRequiredViewAsType(source, R.id.txt_tag, "field 'txtTag'", TextView.class);
    target.txtNotKeyword = Utils.findRequiredViewAsType(source, R.id.txt_not_keyword, "field 'txtNotKeyword'", TextView.class);
    target.llContentProgress = Utils.findRequiredViewAsType(source, R.id.llContentProgress, "field 'llContentProgress'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'recyclerView'", RecyclerView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_tag, "method 'onBack'");
    // DebouncingOnClickListener drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }


    @Override
    public void unbind() {
    }
}
