/*
 * A stateless RxJava Function that turns the CommonModel response of
 * QuotationRepository.copyQuotation into CommonData by calling mapToPresentation. One static
 * instance serves every call.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class CopyQuotationMapper<T, R> implements Function {
    public static final CopyQuotationMapper instance;

    @NotNull
    public final CommonData<Object> toPresentation(@NotNull CommonModel<Object> it)
    {
        return CommonModelKt.mapToPresentation(it);
    }

    @Override
    public Object apply(Object o) {
        // An input that is not a CommonModel fails the cast, and the stream ends with that error.
        return toPresentation((CommonModel) o);
    }

    static {
        CopyQuotationMapper mapper = new CopyQuotationMapper();
        instance = mapper;
    }
}
