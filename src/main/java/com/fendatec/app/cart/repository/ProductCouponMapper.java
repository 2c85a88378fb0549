/*
 * Turns a product coupon response into presentation coupons. It carries the result code and
 * description across unchanged and wires the caller's deleteCoupon callback into each coupon.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartCouponModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import java.util.List;

final class ProductCouponMapper<T, R> implements Function {
    /**
     * The callback is held per instance, so each coupon request builds its own mapper.
     */
    final Function1 deleteCoupon;

    ProductCouponMapper(Function1 deleteCoupon) {
        this.deleteCoupon = deleteCoupon;
    }

    public final CommonData<List<CartCoupon>> map(CommonModel<CartCouponModel> it) {
        // getData() must be non-null here. Only the nested list may be absent, and in that case
        // the payload is null, not an empty list.
        List list = it.getData().getList();
        return new CommonData<>(it.getResult(), it.getDescription(),
                list != null ? CartCouponModelKt.mapToCartCoupons(list, deleteCoupon) : null);
    }

    @Override
    public Object apply(Object o) {
        return map((CommonModel) o);
    }
}
