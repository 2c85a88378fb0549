/*
 * Stores the container and text view of a system-message row (view type 30) in
 * SystemMessageHolder. onBindViewHolder hides the container when the message content is empty. A
 * missing id makes the ButterKnife lookup throw.
 */
package com.fendatec.app.ui.adapter.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageChatAdapter$SystemMessageHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$SystemMessageHolder_ViewBinding(MessageChatAdapter.SystemMessageHolder target, View source) {
    target.layoutMessageSystem = Utils.findRequiredViewAsType(source, R.id.layout_message_system, "field 'layoutMessageSystem'", LinearLayout.class);
    target.txtMessageSystem = Utils.findRequiredViewAsType(source, R.id.txt_message_system, "field 'txtMessageSystem'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
