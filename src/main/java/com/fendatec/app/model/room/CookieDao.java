/*
 * Declares the cookie-table calls the interceptors use: a varargs insert, a read of all rows and a
 * delete of all rows.
 */
package com.fendatec.app.model.room;

import java.util.List;

public interface CookieDao {

    void insert(Cookie... iCookie);

    List<Cookie> getAll();

    void deleteAll();
}
