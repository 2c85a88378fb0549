/*
 * Base RecyclerView holder whose subclasses fill the row from an untyped item in bind.
 */
package com.fendatec.app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);
}
