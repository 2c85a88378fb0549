/*
 * Stores the RecyclerView of a sent-card row in SendCardHolder for view type 12. On each bind,
 * onBindViewHolder gives it a horizontal layout manager and a card adapter.
 */
package com.fendatec.app.ui.adapter.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageChatAdapter$SendCardHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$SendCardHolder_ViewBinding(MessageChatAdapter.SendCardHolder target, View source) {
    target.recyclerViewSendCard = Utils.findRequiredViewAsType(source, R.id.recycler_view_send_card, "field 'recyclerViewSendCard'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
