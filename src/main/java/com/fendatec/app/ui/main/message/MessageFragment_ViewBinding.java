/*
 * Wires MessageFragment's views from the inflated layout: it assigns the RecyclerView and the
 * room-list button, and makes a debounced click on the button call goRoomList.
 */
package com.fendatec.app.ui.main.message;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageFragment_ViewBinding implements Unbinder {
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    // Required lookup: throws if the layout lacks this id, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_room_list, "field 'btnRoomList' and method 'goRoomList'");
    target.btnRoomList = Utils.castView(view, R.id.btn_room_list, "field 'btnRoomList'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goRoomList();
      }
    });
  }

    /**
     * Clears nothing, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
