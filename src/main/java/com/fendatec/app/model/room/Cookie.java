/*
 * Holds one cookie as a row of the ICookie table. id is the non-null primary key, while the URL,
 * key and value columns may be null.
 */
package com.fendatec.app.model.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the `ICookie` table (see ICookieDatabase_Impl): one stored response cookie.
 */
@Entity(tableName = "ICookie")
public class Cookie {
    @PrimaryKey
    @NonNull
    public String id;

    public String cookieUrl;

    public String cookieKey;

    public String cookieValue;

    public Cookie(@NonNull String id, String cookieUrl, String cookieKey, String cookieValue) {
        this.id = id;
        this.cookieUrl = cookieUrl;
        this.cookieKey = cookieKey;
        this.cookieValue = cookieValue;
    }
}
