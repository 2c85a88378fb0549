/*
 * Wires the dialog's views for ButterKnife. It looks up the title text view and attaches debounced
 * click listeners, so the negative button calls onCancel and the positive button calls onBtn. Each
 * lookup throws if its id is missing from the layout.
 */
package com.fendatec.app.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class GCMAlterDialogActivity_ViewBinding implements Unbinder {

  public GCMAlterDialogActivity_ViewBinding(final GCMAlterDialogActivity target, View source) {
    target.gcmAlterTitle = Utils.findRequiredViewAsType(source, R.id.gcm_alter_title, "field 'gcmAlterTitle'",
                          TextView.class);
    Utils.findRequiredView(source, R.id.btn_gcm_dialog_negative, "method 'onCancel'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onCancel();
          }
        });
    Utils.findRequiredView(source, R.id.btn_gcm_dialog_positive, "method 'onBtn'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onBtn();
          }
        });
  }

    /**
     * Nothing is released here, so the target keeps its view reference after unbind.
     */
    @Override
    public void unbind() {
    }
}
