/*
 * Binds the received knock-list row into ReceiveKnockHolder for view type 24, and ButterKnife
 * throws if any id is missing. The list view is looked up under R.id.list_view_receive_knock and
 * stored in the field named listView. onBindViewHolder later resizes it and attaches a
 * ChatKnockAdapter, while the other five views go to bindMessageLayout.
 */
package com.fendatec.app.ui.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageChatAdapter$ReceiveKnockHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$ReceiveKnockHolder_ViewBinding(MessageChatAdapter.ReceiveKnockHolder target, View source) {
    target.layoutMainChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_receive, "field 'layoutMainChatReceive'", RelativeLayout.class);
    target.layoutChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_chat_receive, "field 'layoutChatReceive'", LinearLayout.class);
    target.txtContentReceive = Utils.findRequiredViewAsType(source, R.id.txt_content_receive, "field 'txtContentReceive'", TextView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_receive, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileReceive = Utils.findRequiredViewAsType(source, R.id.img_profile_receive, "field 'imgProfileReceive'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view_receive_knock, "field 'listView'", ListView.class);
  }

    /**
     * unbind does nothing, so the list view stays referenced by the holder.
     */
    @Override
    public void unbind() {
    }
}
