/*
 * Keeps one app-wide list of Room objects behind a lazily created singleton. The list is a static
 * field, so every caller works on the same list whether or not it goes through the instance.
 */
package com.fendatec.app.data;

import com.fendatec.app.data.message.Room;

import java.util.ArrayList;
import java.util.List;

public class RoomList {
    private static RoomList instance = null;
    private static ArrayList<Room> list = new ArrayList<>();

    // 생성자
    private RoomList() {
    }

    public static RoomList getInstance() {
        if( instance == null ) {
            instance = new RoomList();
        }
        return instance;
    }

    /**
     * Returns the live shared list, so changes made through it are seen by every caller.
     */
    public ArrayList<Room> getList() {
        return list;
    }

    public int getSize() {
        return list==null ? 0 : list.size();
    }

    public void listAdd(Room model) {
        list.add(model);
    }

    public void listAddAll(List<Room> model) {
        list.addAll(model);
    }

    /**
     * Drops only the last room, e.g. size 3 removes index 2; an empty list is left unchanged.
     */
    public void listRemove() {
        final int LEN = list.size();
        if(LEN < 1) {
            return;
        }
        list.remove(LEN-1);
    }

    public void listRemoveAll() {
        list.clear();
    }
}
