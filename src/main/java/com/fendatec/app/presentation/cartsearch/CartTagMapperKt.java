/*
 * Converts a stored tag into its presentation model, adding a leading hash sign to the text and
 * attaching the two given callbacks unchanged.
 */
package com.fendatec.app.presentation.cartsearch;

import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartTag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CartTagMapperKt {
    public static final CartTag mapToPresentation(CartTagModel model, Function1<? super String, Unit> searchListener,
            Function1<? super Integer, Unit> deleteListener) {
        Intrinsics.checkParameterIsNotNull(model, "$this$mapToPresentation");
        Intrinsics.checkParameterIsNotNull(searchListener, "searchListener");
        Intrinsics.checkParameterIsNotNull(deleteListener, "deleteListener");
        // For id 3 and tag "shoes", this yields CartTag(3, "#shoes", searchListener,
        // deleteListener).
        CartTag cartTag = new CartTag(model.getId(), "#" + model.getTag(), searchListener, deleteListener);
        return cartTag;
    }
}
