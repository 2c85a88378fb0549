package com.fendatec.app.ui.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.fendatec.app.R;

/**
 * Fills SendHolder from item_chat_send, inflated for type 11. The field named txtTimeReceive takes
 * the txt_time_send view.
 */
public class MessageChatAdapter$SendHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$SendHolder_ViewBinding(MessageChatAdapter.SendHolder target, View source) {
    target.layoutMainChatSend = c_2.b(source, R.id.layout_main_chat_send, "field 'layoutMainChatSend'", RelativeLayout.class);
    target.layoutChatSend = c_2.b(source, R.id.layout_chat_send, "field 'layoutChatSend'", LinearLayout.class);
    target.txtContentSend = c_2.b(source, R.id.txt_content_send, "field 'txtContentSend'", TextView.class);
    target.txtTimeReceive = c_2.b(source, R.id.txt_time_send, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileSend = c_2.b(source, R.id.img_profile_send, "field 'imgProfileSend'", ImageView.class);
  }
}
