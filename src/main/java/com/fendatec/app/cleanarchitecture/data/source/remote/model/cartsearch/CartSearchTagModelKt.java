package com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch;

import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartSearchTag;

import f.p;
import f.q.h_2;
import f.s.c.b_2;

import java.util.ArrayList;
import java.util.List;

public final class CartSearchTagModelKt {

    /**
     * The tag is shown with a leading '#', so an empty tag becomes "#".
     */
    public static final CartSearchTag mapToPresentation(String tag, b_2<? super String, p> listener) {
        return new CartSearchTag(
            "#" + tag,
            listener
        );
    }

    /**
     * All tags share the same listener, and input order is kept.
     */
    public static final List<CartSearchTag> mapToPresentation(List<String> tags, b_2<? super String, p> listener) {
        ArrayList<CartSearchTag> list = new ArrayList<>(h_2.a(tags, 10));
        for (String tag : tags) {
            list.add(mapToPresentation(tag, listener));
        }
        return list;
    }
}
