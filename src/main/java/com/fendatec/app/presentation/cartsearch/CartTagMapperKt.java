package com.fendatec.app.presentation.cartsearch;

import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartTag;

import f.Unit;
import f.s.c.Function1;
import f.s.d.Intrinsics;

public final class CartTagMapperKt {
    public static final CartTag mapToPresentation(CartTagModel model, Function1<? super String, Unit> searchListener,
            Function1<? super Integer, Unit> deleteListener) {
        Intrinsics.b(model, "$this$mapToPresentation");
        Intrinsics.b(searchListener, "searchListener");
        Intrinsics.b(deleteListener, "deleteListener");
        // Only the shown text changes: tag "veil" becomes "#veil", while the id and both listeners
        // pass through unchanged.
        CartTag cartTag = new CartTag(model.getId(), "#" + model.getTag(), searchListener, deleteListener);
        return cartTag;
    }
}
