/*
 * Fills the view fields of a MessageChatAdapter.ReceiveBtnHolder from an inflated received-button
 * chat row. Each view is looked up by resource id inside source and cast to the field's declared
 * type. ButterKnife's findRequiredViewAsType throws when an id is absent or has the wrong type,
 * and puts the quoted field description in its message, so the row layout must contain all eight
 * ids. onBindViewHolder reads these fields for view type 25.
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

public class MessageChatAdapter$ReceiveBtnHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$ReceiveBtnHolder_ViewBinding(MessageChatAdapter.ReceiveBtnHolder target, View source) {
    target.layoutMainChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_main_chat_receive, "field 'layoutMainChatReceive'", RelativeLayout.class);
    target.layoutChatReceive = Utils.findRequiredViewAsType(source, R.id.layout_chat_receive, "field 'layoutChatReceive'", LinearLayout.class);
    target.txtContentReceive = Utils.findRequiredViewAsType(source, R.id.txt_content_receive, "field 'txtContentReceive'", TextView.class);
    target.txtTimeReceive = Utils.findRequiredViewAsType(source, R.id.txt_time_receive, "field 'txtTimeReceive'", TextView.class);
    target.imgProfileReceive = Utils.findRequiredViewAsType(source, R.id.img_profile_receive, "field 'imgProfileReceive'", ImageView.class);
    target.btnChatReceiveBtn = Utils.findRequiredViewAsType(source, R.id.btn_chat_receive_btn, "field 'btnChatReceiveBtn'", LinearLayout.class);
    target.txtTitleReceiveBtn = Utils.findRequiredViewAsType(source, R.id.txt_title_receive_btn, "field 'txtTitleReceiveBtn'", TextView.class);
    target.txtSubtitleReceiveBtn = Utils.findRequiredViewAsType(source, R.id.txt_subtitle_receive_btn, "field 'txtSubtitleReceiveBtn'", TextView.class);
  }

    /**
     * unbind is empty, so the target's fields keep their views after it is called.
     */
    @Override
    public void unbind() {
    }
}
