/*
 * Wraps three scrap calls on MainApi, each sent with the device id and a card number string. One
 * fetches scrap info as a Single of CommonData; the other two post a scrap or unscrap as
 * Completables. All three subscribe on io, deliver on the main thread, and send nothing until the
 * caller subscribes. Responses come back as the API returns them, with no mapper step.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.api.MainApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.model.data.scrap.ScrapItem;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Completable;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public final class ScrapRepository {

    private final MainApi mainApi;
    private final SchedulerProvider schedulersProvider;

    public ScrapRepository(@NotNull MainApi mainApi, @NotNull SchedulerProvider schedulersProvider) {
        super();
        this.mainApi = mainApi;
        this.schedulersProvider = schedulersProvider;
    }

    @NotNull
    public final Single<CommonData<ScrapItem>> getScrapInfo(@NotNull String icardNo)
    {
        // Every request sends the fixed value 7 as the third argument; the caller cannot change
        // it.
        Single<CommonData<ScrapItem>> result = this.mainApi.getScrapInfo(DeviceUtils.INSTANCE.getDeviceId(), icardNo, 7).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Completable postCardScrap(@NotNull String icardNo)
    {
        // A Completable reports only success or failure, so no response body reaches the caller.
        Completable result = this.mainApi.cardScrap(DeviceUtils.INSTANCE.getDeviceId(), icardNo).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Completable postCardUnScrap(@NotNull String icardNo)
    {
        // Same shape as postCardScrap but calls cardUnscrap. The two are separate, unordered
        // requests.
        Completable result = this.mainApi.cardUnscrap(DeviceUtils.INSTANCE.getDeviceId(), icardNo).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }
}
