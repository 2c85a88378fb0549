/*
 * Binds a sent image row into SendImgHolder for view type 13, and ButterKnife throws if an id is
 * missing. loadKnockImage resizes and loads the image container and image view. The time view
 * (stored as txtTimeReceive), the avatar and the two layouts go to bindMessageLayout, with no text
 * view.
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

public class MessageChatAdapter$SendImgHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$SendImgHolder_ViewBinding(MessageChatAdapter.SendImgHolder target, View source) {
    target.layoutMainChatSend = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_send, "field 'layoutMainChatSend'", RelativeLayout.class);
    target.layoutChatSend = Utils.findRequiredViewAsType(source, R.id.layout_chat_send, "field 'layoutChatSend'", LinearLayout.class);
    target.layoutImgContentSend = Utils.findRequiredViewAsType(source, R.id.layout_img_content_send, "field 'layoutImgContentSend'", RelativeLayout.class);
    target.imgContentSend = Utils.findRequiredViewAsType(source, R.id.img_content_send, "field 'imgContentSend'", ImageView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_send, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileSend = Utils.findRequiredViewAsType(source, R.id.img_profile_send, "field 'imgProfileSend'", ImageView.class);
  }

    /**
     * unbind leaves every field set.
     */
    @Override
    public void unbind() {
    }
}
