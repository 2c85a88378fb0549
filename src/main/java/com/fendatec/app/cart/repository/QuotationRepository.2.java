package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import e.b.q;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Remote quotation and cart calls. Every method sends the device ID from DeviceUtils as its first
 * argument and turns the response into CommonData through its own mapper instance.
 */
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
    public final q<CommonData<Object>> copyQuotation(int quotationNo)
    {
        // Every method here uses the same order: API call, then mapper, then the io() and ui()
        // schedulers.
        q<CommonData<Object>> result = this.quotationApi.copy(DeviceUtils.INSTANCE.getDeviceId(), quotationNo).b(CopyQuotationMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final q<CommonData<Object>> setCart(int cartNo, int type, int useCalcPackOut)
    {
        // The request is delayed by 500 ms before its result is mapped.
        q<CommonData<Object>> result = this.quotationApi.setCart(DeviceUtils.INSTANCE.getDeviceId(), cartNo, type, useCalcPackOut).a(500L, TimeUnit.MILLISECONDS).b(SetCartMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final q<CommonData<Object>> deleteProduct(int quotationNo, @NotNull String quotationItemNo)
    {
        q<CommonData<Object>> result = this.quotationApi.deleteProduct(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, quotationItemNo).b(DeleteProductMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final q<CommonData<Object>> deleteQuotation(@NotNull String quotationNos)
    {
        q<CommonData<Object>> result = this.quotationApi.delete(DeviceUtils.INSTANCE.getDeviceId(), quotationNos).b(DeleteQuotationMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final q<CommonData<Object>> saveQuotation(@NotNull String cartItemNo, int quotationNo, @NotNull String quotationTitle)
    {
        q<CommonData<Object>> result = this.quotationApi.save(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo, quotationNo, quotationTitle).b(SaveQuotationMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final q<CommonData<Object>> saveQuotation(@NotNull String cartItemNo, @NotNull String quotationTitle)
    {
        // This overload sends null as the quotation number and uses a separate mapper instance;
        // that mapper's mapping is the same as the other overload's.
        q<CommonData<Object>> result = this.quotationApi.save(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo, null, quotationTitle).b(SaveQuotationNoIndexMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final q<CommonData<Object>> putToCart(int quotationNo, @Nullable String packageBuyNo)
    {
        // packageBuyNo may be null and is passed on as it is.
        q<CommonData<Object>> result = this.quotationApi.putToCart(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, packageBuyNo).b(PutToCartMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    // Default-argument variant of putToCart: bit 2 of the mask means packageBuyNo is left out and taken as null.
    public static q putToCart$default(QuotationRepository repository, int quotationNo, String packageBuyNo, int mask, Object unused) {
        // Only bit 2 is read. Other mask bits and the last argument are ignored, and quotationNo
        // is always used as given.
        if ((mask & 2) != 0) {
            packageBuyNo = null;
        }

        return repository.putToCart(quotationNo, packageBuyNo);
    }

    @NotNull
    public final q<CommonData<Object>> setQuotationTitle(int quotationNo, @NotNull String quotationTitle)
    {
        q<CommonData<Object>> result = this.quotationApi.setTitle(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, quotationTitle).b(SetTitleMapper.instance).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }
}
