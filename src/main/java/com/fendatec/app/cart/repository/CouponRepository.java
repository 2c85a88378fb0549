/*
 * Loads and applies coupons for either a quotation item or a single product, sending the device id
 * with every request. The two read methods take a deleteCoupon callback and build a new mapper
 * around it on each call, because that mapper passes the callback into every converted coupon. The
 * two write methods reuse shared mappers that keep no state. All four Singles subscribe on the IO
 * scheduler and deliver on the main thread.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class CouponRepository {

    private final ProductApi productApi;
    private final QuotationApi quotationApi;
    private final SchedulerProvider schedulersProvider;

    public CouponRepository(ProductApi productApi, QuotationApi quotationApi,
                            SchedulerProvider schedulersProvider) {
        this.productApi = productApi;
        this.quotationApi = quotationApi;
        this.schedulersProvider = schedulersProvider;
    }

    public final Single<CommonData<List<CartCoupon>>> getCouponsByQuotation(int memberId,
                                                                       int quotationId,
                                                                       int quotationItemId,
                                                                       Function1<? super Integer, Unit> deleteCoupon) {
        // A new QuotationCouponMapper is made on each call because it captures this caller's
        // deleteCoupon. If the response has a null list, the result carries no coupon list rather
        // than an empty one.
        Single<CommonData<List<CartCoupon>>> q = quotationApi
                .getCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, quotationId, quotationItemId)
                .map(new QuotationCouponMapper(deleteCoupon))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }

    public final Single<CommonData<Object>> setQuotationCoupon(int memberId, int quotationId,
                                                          int quotationItemId,
                                                          String couponNo) {
        // memberId, quotationId, quotationItemId and couponNo are passed through unchanged, and
        // the response is mapped with the shared SetQuotationCouponMapper.
        Single<CommonData<Object>> q = quotationApi
                .setCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, quotationId, quotationItemId,
                        couponNo)
                .map(SetQuotationCouponMapper.INSTANCE)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }

    public final Single<CommonData<List<CartCoupon>>> getCouponsByProduct(int memberId, int productId,
                                                                     Function1<? super Integer, Unit> deleteCoupon) {
        // Works like the quotation lookup but is keyed by product id alone, with
        // ProductCouponMapper attaching deleteCoupon to every converted coupon.
        Single<CommonData<List<CartCoupon>>> q = productApi
                .getCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, productId)
                .map(new ProductCouponMapper(deleteCoupon))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }

    public final Single<CommonData<Object>> setProductCoupon(int memberId, int productId,
                                                        String couponNo) {
        // The result is CommonData of Object, so this call returns no coupon list.
        Single<CommonData<Object>> q = productApi
                .setCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, productId, couponNo)
                .map(SetProductCouponMapper.INSTANCE)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }
}
