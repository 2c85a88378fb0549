package com.fendatec.app.cart.repository;

import com.fendatec.app.api.MainApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.model.data.scrap.ScrapItem;
import com.fendatec.app.util.DeviceUtils;

import e.b.b_2;

import e.b.q;

import org.jetbrains.annotations.NotNull;

/**
 * Scrap calls for a card. Unlike the quotation calls, no mapper is applied, so the API's result
 * types pass through.
 */
public final class ScrapRepository {

    private final MainApi mainApi;
    private final SchedulerProvider schedulersProvider;

    public ScrapRepository(@NotNull MainApi mainApi, @NotNull SchedulerProvider schedulersProvider) {
        super();
        this.mainApi = mainApi;
        this.schedulersProvider = schedulersProvider;
    }

    @NotNull
    public final q<CommonData<ScrapItem>> getScrapInfo(@NotNull String icardNo)
    {
        // The third argument is fixed at 7 for every request, whatever icardNo is.
        q<CommonData<ScrapItem>> result = this.mainApi.getScrapInfo(DeviceUtils.INSTANCE.getDeviceId(), icardNo, 7).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final b_2 postCardScrap(@NotNull String icardNo)
    {
        // postCardScrap and postCardUnScrap differ only in the API method they call.
        b_2 result = this.mainApi.postCardScrap(DeviceUtils.INSTANCE.getDeviceId(), icardNo).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }

    @NotNull
    public final b_2 postCardUnScrap(@NotNull String icardNo)
    {
        b_2 result = this.mainApi.postCardUnScrap(DeviceUtils.INSTANCE.getDeviceId(), icardNo).b(this.schedulersProvider.io()).a(this.schedulersProvider.ui());
        return result;
    }
}
