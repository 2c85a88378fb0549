/*
 * Converts the set-cart response into presentation data for RxJava's map step. The single shared
 * instance keeps no state.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

import io.reactivex.functions.Function;

final class SetCartMapper<T, R> implements Function {
    public static final SetCartMapper INSTANCE = new SetCartMapper();

    public final CommonData<Object> map(CommonModel<Object> it) {
        return CommonModelKt.mapToPresentation(it);
    }

    @Override
    public Object apply(Object o) {
        // Any emitted item that is not a CommonModel throws ClassCastException here.
        return map((CommonModel) o);
    }
}
