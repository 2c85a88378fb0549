/*
 * Wraps the cart add, delete and set calls, sending the device id with each one and mapping the
 * response to presentation data. Every returned Single subscribes on the IO scheduler and emits on
 * the main thread, so callers can update views directly from the result.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public final class CartRepository {

    private final CartApi cartApi;
    private final SchedulerProvider schedulersProvider;

    public CartRepository(CartApi cartApi,
                          SchedulerProvider schedulersProvider) {
        this.cartApi = cartApi;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * putCart and setCart take the same arguments but call different endpoints and use different
     * mappers.
     */
    public final Single<CommonData<Object>> putCart(int productId, int quantity) {
        Single<CommonData<Object>> q = cartApi.putCart(DeviceUtils.INSTANCE.getDeviceId(), productId, quantity)
                .map(PutCartMapper.INSTANCE)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }

    public final Single<CommonData<Object>> deleteCart(String cartItemNo) {
        Single<CommonData<Object>> q = cartApi
                .deleteCart(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo)
                .map(DeleteCartMapper.INSTANCE)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }

    public final Single<CommonData<Object>> setCart(int productId, int quantity) {
        // The mapped success is held back 500 ms on RxJava's computation scheduler before
        // observeOn moves it to the main thread. An error from setCart is not delayed.
        Single<CommonData<Object>> q = cartApi
                .setCart(DeviceUtils.INSTANCE.getDeviceId(), productId, quantity)
                .map(SetCartMapper.INSTANCE)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return q;
    }



}
