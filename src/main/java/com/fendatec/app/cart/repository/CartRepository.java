package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.CartApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import e.b.q;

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
     * The device id is read when putCart is called, not when the returned chain runs.
     */
    public final q<CommonData<Object>> putCart(int productId, int quantity) {
        q<CommonData<Object>> q = cartApi.putCart(DeviceUtils.INSTANCE.getDeviceId(), productId, quantity)
                .b(PutCartMapper.INSTANCE)
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }

    /**
     * The item is keyed by the String cartItemNo here, while put and set take a numeric productId
     * and a quantity.
     */
    public final q<CommonData<Object>> deleteCart(String cartItemNo) {
        q<CommonData<Object>> q = cartApi
                .deleteCart(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo)
                .b(DeleteCartMapper.INSTANCE)
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }

    /**
     * Only setCart adds the 500-millisecond call between the mapper and the io/ui scheduler calls.
     * Keep it in that position when editing the chain.
     */
    public final q<CommonData<Object>> setCart(int productId, int quantity) {
        q<CommonData<Object>> q = cartApi
                .setCart(DeviceUtils.INSTANCE.getDeviceId(), productId, quantity)
                .b(SetCartMapper.INSTANCE)
                .a(500L, TimeUnit.MILLISECONDS)
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return q;
    }



}
