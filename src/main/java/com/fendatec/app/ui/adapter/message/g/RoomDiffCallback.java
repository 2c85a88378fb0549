/*
 * Tells DiffUtil how two snapshots of room lists differ. Rows count as the same item when their
 * room numbers match, and as unchanged only when the whole Room objects are equal. The constructor
 * rejects null lists and keeps both lists by reference, so any edits to them before the diff runs
 * change what it compares.
 */
package com.fendatec.app.ui.adapter.message.g;

import androidx.recyclerview.widget.DiffUtil;

import com.fendatec.app.data.message.Room;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RoomDiffCallback extends DiffUtil.Callback {

    private final List<Room> oldRooms;
    private final List<Room> newRooms;

    public RoomDiffCallback(List<? extends Room> oldList, List<? extends Room> newList) {
        Intrinsics.checkParameterIsNotNull(oldList, "oldList");
        Intrinsics.checkParameterIsNotNull(newList, "newList");
        this.oldRooms = (List<Room>) oldList;
        this.newRooms = (List<Room>) newList;
    }

    // size of the new list
    @Override
    public int getNewListSize() {
        return this.newRooms.size();
    }

    // rooms compared as a whole
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Relies on Room.equals. DiffUtil calls this only for pairs that areItemsTheSame has
        // already matched, and a false result makes that row rebind.
        return Intrinsics.areEqual(this.oldRooms.get(oldItemPosition), this.newRooms.get(newItemPosition));
    }

    // size of the old list
    @Override
    public int getOldListSize() {
        return this.oldRooms.size();
    }

    // rooms compared by room number
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // areEqual is null-safe, so two rooms whose room numbers are both null count as the same
        // item.
        return Intrinsics.areEqual(this.oldRooms.get(oldItemPosition).getRoomNo(), this.newRooms.get(newItemPosition).getRoomNo());
    }
}
