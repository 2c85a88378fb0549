/*
 * Fills the eight view fields of a message room row holder by looking up each id in the row view.
 * ButterKnife.bind, called from ButterKnifeViewHolder, finds this class from the holder's class
 * name and runs the constructor.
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

public final class MessageRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup throws with a message naming the field if item_message_room lacks the id or holds
   * a view of another type, so all eight ids must exist with these types.
   */
  public MessageRoomAdapter$ViewHolder_ViewBinding(MessageRoomAdapter.ViewHolder target, View source) {
    // field 'btnProfileRoom'
    target.btnProfileRoom = Utils.findRequiredViewAsType(source, R.id.btn_profile_room, "field 'btnProfileRoom'", LinearLayout.class);
    // field 'imgProfileRoom'
    target.imgProfileRoom = Utils.findRequiredViewAsType(source, R.id.img_profile_room, "field 'imgProfileRoom'", ImageView.class);
    // field 'imgFavoriteRoom'
    target.imgFavoriteRoom = Utils.findRequiredViewAsType(source, R.id.img_favorite_room, "field 'imgFavoriteRoom'", ImageView.class);
    // field 'txtTitleRoom'
    target.txtTitleRoom = Utils.findRequiredViewAsType(source, R.id.txt_title_room, "field 'txtTitleRoom'", TextView.class);
    // field 'txtTimeRoom'
    target.txtTimeRoom = Utils.findRequiredViewAsType(source, R.id.txt_time_room, "field 'txtTimeRoom'", TextView.class);
    // field 'txtContentRoom'
    target.txtContentRoom = Utils.findRequiredViewAsType(source, R.id.txt_content_room, "field 'txtContentRoom'", TextView.class);
    // field 'viewCntRoom'
    target.viewCntRoom = Utils.findRequiredViewAsType(source, R.id.view_cnt_room, "field 'viewCntRoom'", RelativeLayout.class);
    // field 'txtCntRoom'
    target.txtCntRoom = Utils.findRequiredViewAsType(source, R.id.txt_cnt_room, "field 'txtCntRoom'", TextView.class);
  }

  /**
   * The holder's fields keep their bound views after this call.
   */
  @Override
  public void unbind() {
  }
}
