/*
 * Binds a sent-button row into SendBtnHolder for view type 15, and each lookup throws through
 * ButterKnife when its id is absent. The time view under R.id.txt_time_send is stored in the field
 * named txtTimeReceive, which onBindViewHolder passes on to bindMessageLayout. onBindViewHolder
 * also sizes the button container and fills its title and subtitle views.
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

public class MessageChatAdapter$SendBtnHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$SendBtnHolder_ViewBinding(MessageChatAdapter.SendBtnHolder target, View source) {
    target.layoutMainChatSend = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_send, "field 'layoutMainChatSend'", RelativeLayout.class);
    target.layoutChatSend = Utils.findRequiredViewAsType(source, R.id.layout_chat_send, "field 'layoutChatSend'", LinearLayout.class);
    target.txtContentSend = Utils.findRequiredViewAsType(source, R.id.txt_content_send, "field 'txtContentSend'", TextView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_send, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileSend = Utils.findRequiredViewAsType(source, R.id.img_profile_send, "field 'imgProfileSend'", ImageView.class);
    target.btnChatSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_chat_send_btn, "field 'btnChatSendBtn'", LinearLayout.class);
    target.txtTitleSendBtn = Utils.findRequiredViewAsType(source, R.id.txt_title_send_btn, "field 'txtTitleSendBtn'", TextView.class);
    target.txtSubtitleSendBtn = Utils.findRequiredViewAsType(source, R.id.txt_subtitle_send_btn, "field 'txtSubtitleSendBtn'", TextView.class);
  }

    /**
     * unbind clears nothing, so the holder keeps all eight views.
     */
    @Override
    public void unbind() {
    }
}
