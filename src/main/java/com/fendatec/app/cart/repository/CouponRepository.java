package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import e.b.q;

import f.p;
import f.s.c.b_2;

import java.util.List;

/**
 * Fetches and applies coupons for either a quotation item or a product. Every request carries the
 * device id, read at call time.
 */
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

    public final q<CommonData<List<CartCoupon>>> getCouponsByQuotation(int memberId,
                                                                       int quotationId,
                                                                       int quotationItemId,
                                                                       b_2<? super Integer, p> deleteCoupon) {
        // Builds a new mapper per call because it holds this call's deleteCoupon callback, which
        // is passed on to mapToCartCoupons.
        q<CommonData<List<CartCoupon>>> q = quotationApi
                .getCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, quotationId, quotationItemId)
                .b(new QuotationCouponMapper(deleteCoupon))
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }

    public final q<CommonData<Object>> setQuotationCoupon(int memberId, int quotationId,
                                                          int quotationItemId,
                                                          String couponNo) {
        // The set calls reuse stateless singleton mappers. Their result is a plain
        // CommonData<Object> with no coupon list.
        q<CommonData<Object>> q = quotationApi
                .setCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, quotationId, quotationItemId,
                        couponNo)
                .b(SetQuotationCouponMapper.INSTANCE)
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }

    public final q<CommonData<List<CartCoupon>>> getCouponsByProduct(int memberId, int productId,
                                                                     b_2<? super Integer, p> deleteCoupon) {
        // Same shape as the quotation path, but keyed by productId instead of quotationId and
        // quotationItemId.
        q<CommonData<List<CartCoupon>>> q = productApi
                .getCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, productId)
                .b(new ProductCouponMapper(deleteCoupon))
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }

    public final q<CommonData<Object>> setProductCoupon(int memberId, int productId,
                                                        String couponNo) {
        q<CommonData<Object>> q = productApi
                .setCoupon(DeviceUtils.INSTANCE.getDeviceId(), memberId, productId, couponNo)
                .b(SetProductCouponMapper.INSTANCE)
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }
}
