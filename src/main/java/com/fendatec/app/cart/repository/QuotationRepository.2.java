/*
 * Sends quotation and cart requests through QuotationApi, each with the device id as its first
 * argument. Each method converts the CommonModel response to CommonData with its own stateless
 * mapper, runs the request on the io scheduler and delivers on the main thread. Nothing is sent
 * until the caller subscribes to the returned Single. setCart alone waits 500 ms after the
 * response before mapping. putToCart has a static helper that fills in a left-out package number.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuotationRepository {

    private final QuotationApi quotationApi;
    private final SchedulerProvider schedulersProvider;

    public QuotationRepository(
            @NotNull QuotationApi quotationApi,
            @NotNull SchedulerProvider schedulersProvider)
    {
        super();
        this.quotationApi = quotationApi;
        this.schedulersProvider = schedulersProvider;
    }

    @NotNull
    public final Single<CommonData<Object>> copyQuotation(int quotationNo)
    {
        // quotationNo is sent as given, and the reply's data is typed Object.
        Single<CommonData<Object>> result = this.quotationApi.copy(DeviceUtils.INSTANCE.getDeviceId(), quotationNo).map(CopyQuotationMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    /**
     * Single.delay with only a time and unit uses RxJava's computation scheduler and does not
     * delay errors. The mapper therefore runs on a computation thread, and a failed request
     * reaches the caller without the 500 ms wait.
     */
    @NotNull
    public final Single<CommonData<Object>> setCart(int cartNo, int type, int useCalcPackOut)
    {
        // The request is delayed by 500 ms before its result is mapped.
        Single<CommonData<Object>> result = this.quotationApi.setCart(DeviceUtils.INSTANCE.getDeviceId(), cartNo, type, useCalcPackOut).delay(500L, TimeUnit.MILLISECONDS).map(SetCartMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> deleteProduct(int quotationNo, @NotNull String quotationItemNo)
    {
        // quotationItemNo is a String passed to the API unchanged; this class neither parses nor
        // checks it.
        Single<CommonData<Object>> result = this.quotationApi.deleteProduct(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, quotationItemNo).map(DeleteProductMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> deleteQuotation(@NotNull String quotationNos)
    {
        // Takes a single String and passes it on unchanged; any splitting or checking of
        // quotationNos is not done here.
        Single<CommonData<Object>> result = this.quotationApi.delete(DeviceUtils.INSTANCE.getDeviceId(), quotationNos).map(DeleteQuotationMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> saveQuotation(@NotNull String cartItemNo, int quotationNo, @NotNull String quotationTitle)
    {
        // This overload sends the given quotationNo. The two-argument overload sends null in that
        // position, and each uses its own mapper.
        Single<CommonData<Object>> result = this.quotationApi.save(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo, quotationNo, quotationTitle).map(SaveQuotationMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> saveQuotation(@NotNull String cartItemNo, @NotNull String quotationTitle)
    {
        // Passing null where the other overload passes an int means QuotationApi.save takes a
        // nullable, boxed number in that position.
        Single<CommonData<Object>> result = this.quotationApi.save(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo, null, quotationTitle).map(SaveQuotationNoIndexMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> putToCart(int quotationNo, @Nullable String packageBuyNo)
    {
        // packageBuyNo may be null and is forwarded as is.
        Single<CommonData<Object>> result = this.quotationApi.putToCart(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, packageBuyNo).map(PutToCartMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    // Default-argument variant of putToCart: bit 2 of the mask means packageBuyNo is left out and taken as null.
    public static Single putToCart$default(QuotationRepository repository, int quotationNo, String packageBuyNo, int mask, Object unused) {
        // The last parameter is never read. Example: mask 2 with packageBuyNo "X" calls
        // putToCart(quotationNo, null), while mask 0 keeps "X".
        if ((mask & 2) != 0) {
            packageBuyNo = null;
        }

        return repository.putToCart(quotationNo, packageBuyNo);
    }

    @NotNull
    public final Single<CommonData<Object>> setQuotationTitle(int quotationNo, @NotNull String quotationTitle)
    {
        // The title is sent unchanged, and the response goes through SetTitleMapper.
        Single<CommonData<Object>> result = this.quotationApi.setTitle(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, quotationTitle).map(SetTitleMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }
}
