/*
 * Fills the six view fields of a type-2 chat card holder by looking up each id in the holder's
 * item view. ButterKnife.bind, called from ButterKnifeViewHolder, finds this class from the
 * holder's class name and runs its constructor.
 */
package com.fendatec.app.ui.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageChatCardAdapter$TemplateHolderChat2_ViewBinding implements Unbinder {
  /**
   * The four card ids match the type-1 binding and only the two text ids differ. A missing id or a
   * view of the wrong type throws with the field named.
   */
  public MessageChatCardAdapter$TemplateHolderChat2_ViewBinding(MessageChatCardAdapter.TemplateHolderChat2 target,
      View source) {
    // field 'cardViewLayout'
    target.cardViewLayout = Utils.findRequiredViewAsType(source, R.id.card_view_layout, "field 'cardViewLayout'", CardView.class);
    // field 'cardView'
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", RelativeLayout.class);
    // field 'cardViewImg'
    target.cardViewImg = Utils.findRequiredViewAsType(source, R.id.card_view_img, "field 'cardViewImg'", ImageView.class);
    // field 'eventViewImg'
    target.eventViewImg = Utils.findRequiredViewAsType(source, R.id.event_view_img, "field 'eventViewImg'", ImageView.class);
    // field 'category'
    target.category = Utils.findRequiredViewAsType(source, R.id.template_chat_2_category, "field 'category'", TextView.class);
    // field 'title'
    target.title = Utils.findRequiredViewAsType(source, R.id.template_chat_2_title, "field 'title'", TextView.class);
  }

  /**
   * The holder's fields keep their bound views after this call.
   */
  @Override
  public void unbind() {
  }
}
