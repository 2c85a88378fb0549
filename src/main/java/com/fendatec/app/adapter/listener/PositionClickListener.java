/*
 * Binds one fixed list position to a click listener, so a single shared Callback learns both which
 * item and which view was clicked.
 */
package com.fendatec.app.adapter.listener;

import android.view.View;

/**
 * 특정 ListItem position 과 view 를 전달
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface Callback {

        void onItemClick(int position, View view);

    }

    final Callback listener;

    /**
     * Fixed at construction, so the reported position changes only when a new listener is set on
     * the view.
     */
    final int position;

    public PositionClickListener(Callback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

}
