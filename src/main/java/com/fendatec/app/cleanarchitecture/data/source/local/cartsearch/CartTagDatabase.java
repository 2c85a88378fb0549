package com.fendatec.app.cleanarchitecture.data.source.local.cartsearch;

import androidx.room.RoomDatabase;

/** Room database "cartTagDatabase.db" holding the recent cart tags. */
public abstract class CartTagDatabase extends RoomDatabase {
    public abstract CartSearchStore cartSearchStore();
}
