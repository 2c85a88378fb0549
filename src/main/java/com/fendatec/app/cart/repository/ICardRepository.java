package com.fendatec.app.cart.repository;

import com.fendatec.app.api.MainApi;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModelKt;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemResponse;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.search.SearchCardResponse;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.search.SearchTagItem;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword.TopListResponseKt;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * Card lists from MainApi, mapped to ICardItem, subscribed on io and observed on the main thread.
 * Like ScrapRepository, every call sends the device id and api_version 7.
 */
public final class ICardRepository {

    private static final int API_VERSION = 7;
    private final MainApi mainApi;
    private final SchedulerProvider schedulers;

    public ICardRepository(MainApi mainApi, SchedulerProvider schedulers) {
        this.mainApi = mainApi;
        this.schedulers = schedulers;
    }

    private static String device() {
        return DeviceUtils.INSTANCE.getDeviceId();
    }

    private <T> Single<T> onSchedulers(Single<T> single) {
        return single.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread());
    }

    /** The sizes are the ones CardNavigator and FeaturedModelKt pass (100, 100). */
    private static List<ICardItem> toItems(List<ICardItemModel> models) {
        if (models == null) return Collections.emptyList();
        List<ICardItem> items = new ArrayList<>(models.size());
        for (ICardItemModel model : models) items.add(ICardItemModelKt.mapToPresentation(model, 100, 100));
        return items;
    }

    private Single<CommonData<List<ICardItem>>> cards(Single<CommonData<ICardItemResponse>> call) {
        return onSchedulers(call.map(r -> new CommonData<>(r.getResult(), r.getDescription(),
                r.getData() == null ? Collections.<ICardItem>emptyList() : toItems(r.getData().getList()))));
    }

    /** The first page of the feed. */
    public Observable<CommonData<List<ICardItem>>> getCardList() {
        return getCardList(0);
    }

    /** One page of the feed, from its start-th card on. */
    public Observable<CommonData<List<ICardItem>>> getCardList(int start) {
        return cards(mainApi.getCardList(device(), start, API_VERSION)).toObservable();
    }

    /** Numbers are comma-joined, e.g. "12,34". */
    public Single<CommonData<List<ICardItem>>> getCardListByNo(String icardNo) {
        return cards(mainApi.getCardListByNo(device(), icardNo, API_VERSION));
    }

    /** Related cards under a card page (at most 4 are shown there). */
    public Single<CommonData<List<ICardItem>>> getSubCardList(String icardNo, String icardNoStack) {
        return cards(mainApi.getSimilarCard(device(), icardNo, icardNoStack, API_VERSION));
    }

    /** The full "more" list of the same similar cards. */
    public Single<CommonData<List<ICardItem>>> getCardSimilar(String icardNo, String icardNoStack) {
        return cards(mainApi.getSimilarCard(device(), icardNo, icardNoStack, API_VERSION));
    }

    /** A null tag asks for the whole set. */
    public Single<CommonData<List<ICardItem>>> getCardPreset(String icardNo, String searchTag) {
        return cards(mainApi.getCardViewPresetList(device(), icardNo, searchTag, API_VERSION));
    }

    public Single<CommonData<List<ICardItem>>> findCoupon() {
        return cards(mainApi.findCoupon(device()));
    }

    public Single<CommonData<List<ICardItem>>> getScrapList() {
        return cards(mainApi.getScrapList(device(), API_VERSION));
    }

    public Single<CommonData<TopList>> getTopKeywords() {
        return onSchedulers(mainApi.getTopKeywords(device(), API_VERSION).map(r -> new CommonData<>(r.getResult(),
                r.getDescription(), r.getData() == null ? null : TopListResponseKt.mapToPresentation(r.getData()))));
    }

    /** The data pairs the found cards (first) with the related tags (second). */
    public Single<CommonData<Pair<List<ICardItem>, List<SearchTagItem>>>> searchCard(String searchTag) {
        return onSchedulers(mainApi.searchCard(device(), searchTag, API_VERSION).map(r -> {
            SearchCardResponse data = r.getData();
            Pair<List<ICardItem>, List<SearchTagItem>> pair = data == null ? null
                    : new Pair<>(toItems(data.getList()), data.getRelatedTag());
            return new CommonData<>(r.getResult(), r.getDescription(), pair);
        }));
    }
}
