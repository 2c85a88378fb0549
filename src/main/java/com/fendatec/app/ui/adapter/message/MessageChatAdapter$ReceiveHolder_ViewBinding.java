/*
 * Binds the five views of a received text row into ReceiveHolder by id, each cast to its field
 * type. ButterKnife's required lookup throws if any id is missing. onBindViewHolder uses them for
 * view type 21 and passes them to bindMessageLayout for text, time, avatar and padding.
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

public class MessageChatAdapter$ReceiveHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$ReceiveHolder_ViewBinding(MessageChatAdapter.ReceiveHolder target, View source) {
    target.layoutMainChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_receive, "field 'layoutMainChatReceive'", RelativeLayout.class);
    target.layoutChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_chat_receive, "field 'layoutChatReceive'", LinearLayout.class);
    target.txtContentReceive = Utils.findRequiredViewAsType(source, R.id.txt_content_receive, "field 'txtContentReceive'", TextView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_receive, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileReceive = Utils.findRequiredViewAsType(source, R.id.img_profile_receive, "field 'imgProfileReceive'", ImageView.class);
  }

    /**
     * unbind is empty, so nothing is cleared from the holder.
     */
    @Override
    public void unbind() {
    }
}
