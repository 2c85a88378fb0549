/*
 * Binds a sent text row's five views into SendHolder for view type 11, and ButterKnife throws on
 * any missing id. The time TextView comes from R.id.txt_time_send but is stored in the field
 * txtTimeReceive. onBindViewHolder passes it to bindMessageLayout along with the content, avatar
 * and both layouts.
 */
package com.fendatec.app.ui.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageChatAdapter$SendHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$SendHolder_ViewBinding(MessageChatAdapter.SendHolder target, View source) {
    target.layoutMainChatSend = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_send, "field 'layoutMainChatSend'", RelativeLayout.class);
    target.layoutChatSend = Utils.findRequiredViewAsType(source, R.id.layout_chat_send, "field 'layoutChatSend'", LinearLayout.class);
    target.txtContentSend = Utils.findRequiredViewAsType(source, R.id.txt_content_send, "field 'txtContentSend'", TextView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_send, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileSend = Utils.findRequiredViewAsType(source, R.id.img_profile_send, "field 'imgProfileSend'", ImageView.class);
  }

    /**
     * Empty, so no field is reset.
     */
    @Override
    public void unbind() {
    }
}
