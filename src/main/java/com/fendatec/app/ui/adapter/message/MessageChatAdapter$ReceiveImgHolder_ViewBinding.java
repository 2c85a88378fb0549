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
 * Fills ReceiveImgHolder from item_chat_receive_img, inflated for type 23. The container and image
 * bound here are the views loadKnockImage gives matching sizes.
 */
public class MessageChatAdapter$ReceiveImgHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$ReceiveImgHolder_ViewBinding(MessageChatAdapter.ReceiveImgHolder target, View source) {
    target.layoutMainChatReceive = c_2.b(source, R.id.layout_main_chat_receive, "field 'layoutMainChatReceive'", RelativeLayout.class);
    target.layoutChatReceive = c_2.b(source, R.id.layout_chat_receive, "field 'layoutChatReceive'", LinearLayout.class);
    target.layoutImgContentReceive = c_2.b(source, R.id.layout_img_content_receive, "field 'layoutImgContentReceive'", RelativeLayout.class);
    target.imgContentReceive = c_2.b(source, R.id.img_content_receive, "field 'imgContentReceive'", ImageView.class);
    target.txtTimeReceive = c_2.b(source, R.id.txt_time_receive, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileReceive = c_2.b(source, R.id.img_profile_receive, "field 'imgProfileReceive'", ImageView.class);
  }
}
