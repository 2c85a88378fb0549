package com.fendatec.app.ui.adapter.message.g;

import androidx.recyclerview.widget.f_2;

import com.fendatec.app.data.message.Room;

import f.s.d.j_2;

import java.util.List;

/**
 * Supplies the diff for room lists; both lists are only read here, through size and get.
 */
public final class RoomDiffCallback extends f_2.b_2 {

    private final List<Room> oldRooms;
    private final List<Room> newRooms;

    public RoomDiffCallback(List<? extends Room> oldList, List<? extends Room> newList) {
        j_2.b(oldList, "oldList");
        j_2.b(newList, "newList");
        // The unchecked casts never let a wider element type be written, since nothing is ever
        // added to either list.
        this.oldRooms = (List<Room>) oldList;
        this.newRooms = (List<Room>) newList;
    }

    // size of the new list
    @Override
    public int a() {
        return this.newRooms.size();
    }

    // rooms compared as a whole
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        return j_2.a(this.oldRooms.get(oldItemPosition), this.newRooms.get(newItemPosition));
    }

    // size of the old list
    @Override
    public int b() {
        return this.oldRooms.size();
    }

    // rooms compared by room number
    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Each position must be in range of its own list, or get throws.
        return j_2.a(this.oldRooms.get(oldItemPosition).getRoomNo(), this.newRooms.get(newItemPosition).getRoomNo());
    }
}
