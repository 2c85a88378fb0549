/*
 * Converts the quotation price calculation response into presentation data for an RxJava map step.
 * The one shared instance keeps no state, so every stream can reuse it.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModelKt;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartPriceModel;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;

import io.reactivex.functions.Function;

final class CalculationQuotationMapper<T, R> implements Function {
    public static final CalculationQuotationMapper INSTANCE = new CalculationQuotationMapper();

    public final CommonData<CartPriceModel> map(CommonModel<CartPriceModel> it) {
        return CommonModelKt.mapToPresentation(it);
    }

    @Override
    public Object apply(Object o) {
        // The raw Function hands over an Object, and the cast throws ClassCastException if the
        // stream emits anything but a CommonModel.
        return map((CommonModel) o);
    }
}
