/*
 * A single shared, stateless RxJava Function that turns a remote CommonModel of search tags into
 * presentation CommonData by calling mapToPresentation. CartSearchRepository.getSearchTags uses it
 * inside map.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch.CartSearchTagModel;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class CartSearchTagMapper<T, R> implements Function {
    public static final CartSearchTagMapper instance;

    @NotNull
    public final CommonData<CartSearchTagModel> toPresentation(@NotNull CommonModel<CartSearchTagModel> it)
    {
        return CommonModelKt.mapToPresentation(it);
    }

    @Override
    public Object apply(Object o) {
        // The raw cast means a value that is not a CommonModel throws ClassCastException here, and
        // map sends that to subscribers as an error.
        return toPresentation((CommonModel) o);
    }

    static {
        CartSearchTagMapper mapper = new CartSearchTagMapper();
        instance = mapper;
    }
}
