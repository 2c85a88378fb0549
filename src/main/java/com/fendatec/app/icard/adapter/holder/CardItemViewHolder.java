/*
 * Base card row holder: subclasses fill the row from an ICardItem in bindItem, which
 * CardItemAdapter calls on each bind.
 */
package com.fendatec.app.icard.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

abstract public class CardItemViewHolder extends RecyclerView.ViewHolder {

    public abstract void bindItem(ICardItem item);

    public CardItemViewHolder(View itemView) {
        super(itemView);
    }
}
