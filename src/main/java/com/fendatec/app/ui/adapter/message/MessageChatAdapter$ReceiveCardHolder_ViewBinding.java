/*
 * Looks up the RecyclerView in a received-card row and stores it in ReceiveCardHolder, which
 * onBindViewHolder fills for view type 22. A missing id makes the ButterKnife lookup throw.
 */
package com.fendatec.app.ui.adapter.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageChatAdapter$ReceiveCardHolder_ViewBinding implements Unbinder {
  public MessageChatAdapter$ReceiveCardHolder_ViewBinding(MessageChatAdapter.ReceiveCardHolder target, View source) {
    target.recyclerViewReceiveCard = Utils.findRequiredViewAsType(source, R.id.recycler_view_receive_card, "field 'recyclerViewReceiveCard'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
