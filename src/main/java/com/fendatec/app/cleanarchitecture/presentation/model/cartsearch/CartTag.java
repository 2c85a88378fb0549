/*
 * Holds one search tag: an id, its text, and two callbacks. The search callback takes a String and
 * the delete callback takes an Integer. The getters return exactly what the constructor stored,
 * and the class keeps no other state.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartsearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CartTag {
    private final int id;
    private final Function1<Integer, Unit> deleteListener;
    private final Function1<String, Unit> searchListener;
    private final String tag;

    public CartTag(int id, String tag, Function1<? super String, Unit> searchListener, Function1<? super Integer, Unit> deleteListener) {
        // The tag and both callbacks are required; a null one throws before any field is assigned.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(searchListener, "searchListener");
        Intrinsics.checkParameterIsNotNull(deleteListener, "deleteListener");
        this.id = id;
        this.tag = tag;
        // These casts only narrow the wildcard types for storage. Function1's type arguments are
        // erased at runtime, so the casts check nothing there.
        this.searchListener = (Function1<String, Unit>) searchListener;
        this.deleteListener = (Function1<Integer, Unit>) deleteListener;
    }

    // Default-arguments constructor: bit 1 of the mask uses id 0, bit 2 uses an empty tag
    public CartTag(int id, String tag, Function1 searchListener, Function1 deleteListener, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 3 gives CartTag(0, "", searchListener, deleteListener). The
        // listeners have no defaults and are always passed through as given.
        this((defaultsMask & 1) != 0 ? 0 : id, (defaultsMask & 2) != 0 ? "" : tag, searchListener, deleteListener);
    }

    public final Function1<Integer, Unit> getDeleteListener() {
        return this.deleteListener;
    }

    public final int getId() {
        return this.id;
    }

    public final Function1<String, Unit> getSearchListener() {
        return this.searchListener;
    }

    public final String getTag() {
        return this.tag;
    }
}
