/*
 * Turns raw search-tag strings into CartSearchTag presentation items, each labelled with a leading
 * # and holding the given click listener.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch;

import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartSearchTag;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class CartSearchTagModelKt {

    public static final CartSearchTag mapToPresentation(String tag, Function1<? super String, Unit> listener) {
        return new CartSearchTag(
            "#" + tag,
            listener
        );
    }

    /**
     * Every tag in the result shares the same listener instance, and the order follows the input.
     * Because concatenation is used, a null tag becomes "#null".
     */
    public static final List<CartSearchTag> mapToPresentation(List<String> tags, Function1<? super String, Unit> listener) {
        ArrayList<CartSearchTag> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
        for (String tag : tags) {
            list.add(mapToPresentation(tag, listener));
        }
        return list;
    }
}
