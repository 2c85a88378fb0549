/*
 * Binds a received image row's views into ReceiveImgHolder for view type 23, and each required
 * lookup throws on a missing id. loadKnockImage resizes and fills layoutImgContentReceive and
 * imgContentReceive. The rest go to bindMessageLayout, which gets no text view for this type.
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

public class MessageChatAdapter$ReceiveImgHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$ReceiveImgHolder_ViewBinding(MessageChatAdapter.ReceiveImgHolder target, View source) {
    target.layoutMainChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_receive, "field 'layoutMainChatReceive'", RelativeLayout.class);
    target.layoutChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_chat_receive, "field 'layoutChatReceive'", LinearLayout.class);
    target.layoutImgContentReceive = Utils.findRequiredViewAsType(source, R.id.layout_img_content_receive, "field 'layoutImgContentReceive'", RelativeLayout.class);
    target.imgContentReceive = Utils.findRequiredViewAsType(source, R.id.img_content_receive, "field 'imgContentReceive'", ImageView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_receive, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileReceive = Utils.findRequiredViewAsType(source, R.id.img_profile_receive, "field 'imgProfileReceive'", ImageView.class);
  }

    /**
     * Empty, so the fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
