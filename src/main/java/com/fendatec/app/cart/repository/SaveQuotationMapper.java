/*
 * A stateless RxJava Function that QuotationRepository's three-argument saveQuotation applies in
 * map. It returns the CommonData that mapToPresentation makes from the CommonModel reply.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class SaveQuotationMapper<T, R> implements Function {
    public static final SaveQuotationMapper instance;

    @NotNull
    public final CommonData<Object> toPresentation(@NotNull CommonModel<Object> it)
    {
        return CommonModelKt.mapToPresentation(it);
    }

    @Override
    public Object apply(Object o) {
        return toPresentation((CommonModel) o);
    }

    static {
        // Created once in the static initializer and shared by every save stream.
        SaveQuotationMapper mapper = new SaveQuotationMapper();
        instance = mapper;
    }
}
