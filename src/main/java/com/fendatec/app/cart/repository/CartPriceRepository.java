/*
 * Fetches a price calculation for a cart item, choosing between the quotation endpoint and the
 * plain cart endpoint, then maps the response to presentation data. Both branches subscribe on the
 * IO scheduler and deliver on the main thread, so callers can touch views in their handlers.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartPriceModel;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Single;

public final class CartPriceRepository {

    private final CartApi cartApi;
    private final QuotationApi quotationApi;
    private final SchedulerProvider schedulersProvider;

    public CartPriceRepository(CartApi cartApi, QuotationApi quotationApi,
                               SchedulerProvider schedulersProvider) {
        this.cartApi = cartApi;
        this.quotationApi = quotationApi;
        this.schedulersProvider = schedulersProvider;
    }

    public final Single<CommonData<CartPriceModel>> calculate(int quotationId,
                                                         String cartItemNo) {
        Single<CommonData<CartPriceModel>> q;
        // Only a positive quotation id picks the quotation endpoint. With 12, the quotation call
        // receives 12, while 0 or any negative value falls back to the cart call, which takes no
        // quotation id at all.
        if (quotationId > 0) {
            // The device id is read here, when calculate is called, not later when the Single is
            // subscribed.
            q = quotationApi
                    .calculation(DeviceUtils.INSTANCE.getDeviceId(), quotationId, cartItemNo)
                    .map(CalculationQuotationMapper.INSTANCE)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread());
        } else {
            q = cartApi
                    .calculation(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo)
                    .map(CalculationCartMapper.INSTANCE)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread());
        }

        return q;
    }

}
