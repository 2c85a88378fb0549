/*
 * The mapper for the saveQuotation overload that sends a null quotation number. It calls
 * mapToPresentation on the CommonModel reply and returns CommonData, with one shared stateless
 * instance.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class SaveQuotationNoIndexMapper<T, R> implements Function {
    public static final SaveQuotationNoIndexMapper instance;

    @NotNull
    public final CommonData<Object> toPresentation(@NotNull CommonModel<Object> it)
    {
        return CommonModelKt.mapToPresentation(it);
    }

    @Override
    public Object apply(Object o) {
        // The unchecked cast throws on any other input type, and map reports that as an error to
        // subscribers.
        return toPresentation((CommonModel) o);
    }

    static {
        SaveQuotationNoIndexMapper mapper = new SaveQuotationNoIndexMapper();
        instance = mapper;
    }
}
