/*
 * Immutable value holding a cart tag's numeric id and non-null text; equality, hash code and
 * string form are all derived from both fields.
 */
package com.fendatec.app.presentation.cartsearch;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CartTagModel {
    private final int id;
    private final String tag;

    public CartTagModel(int id, String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        this.id = id;
        this.tag = tag;
    }

    // Default-argument constructor: id falls back to 0 when bit 0 of the mask is set
    public CartTagModel(int id, String tag, int defaultMask, DefaultConstructorMarker marker) {
        // When bit 0 of the mask is set, the passed id is discarded: (7, "x", 1, null) builds id 0
        // with tag "x". Other bits are ignored.
        this((defaultMask & 1) != 0 ? 0 : id, tag);
    }

    public final int getId() {
        return this.id;
    }

    public final String getTag() {
        return this.tag;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        // Identity returns true at once. Otherwise the result is true only for another
        // CartTagModel with the same id and an equal tag, and any mismatch falls out of the
        // labelled block to false.
        if(this != other) {
            sameValues: {
                if(other instanceof CartTagModel) {
                    CartTagModel that = (CartTagModel)other;
                    if(this.id == that.id && Intrinsics.areEqual((Object)this.tag, (Object)that.tag)) {
                        break sameValues;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        // For id 2 and tag "a": 2 * 31 + 97 = 159, so equal models hash alike.
        int hash = this.id * 31;
        String tagValue = this.tag;
        return hash + (tagValue != null?tagValue.hashCode():0);
    }

    @Override
    public String toString() {
        return "CartTagModel(id=" + this.id + ", tag=" + this.tag + ")";
    }
}
