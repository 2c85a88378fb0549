package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemResponse;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.search.SearchCardResponse;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword.TopListResponse;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.launch.LaunchData;
import com.fendatec.app.model.data.scrap.ScrapItem;

import e.b.q;

import k.s.b_2;
import k.s.d_2;
import k.s.m;

/**
 * Endpoints for the main screen, cards, scraps and search. Most calls send device_uuid and
 * api_version as form fields.
 */
public interface MainApi {

    @m("/icard/main/get_launch_image")
    @d_2
    e.b.m<CommonData<LaunchData>> getLaunchImage(
            @b_2("device_uuid") String deviceUuid,
            @b_2("api_version") int apiVersion
    );

    @m("/icard/main/get_card_list")
    @d_2
    q<CommonData<ICardItemResponse>> getCardList(
            @b_2("device_uuid") String deviceUuid,
            @b_2("start") int start,
            @b_2("api_version") int apiVersion
    );

    @m("/icard/main/get_scrap_info")
    @d_2
    q<CommonData<ScrapItem>> getScrapInfo(
            @b_2("device_uuid") String deviceUuid,
            @b_2("icard_no") String icardNo,
            @b_2("api_version") int apiVersion
    );

    /**
     * icard_no_stack is sent as one string next to icard_no. Its format is left to the caller.
     */
    @m("/icard/main/get_similar_card")
    @d_2
    q<CommonData<ICardItemResponse>> getSimilarCard(
            @b_2("device_uuid") String deviceUuid,
            @b_2("icard_no") String icardNo,
            @b_2("icard_no_stack") String icardNoStack,
            @b_2("api_version") int apiVersion
    );

    @m("/icard/main/card_view_preset_list")
    @d_2
    q<CommonData<ICardItemResponse>> getCardViewPresetList(
            @b_2("device_uuid") String deviceUuid,
            @b_2("icard_no") String icardNo,
            @b_2("search_tag") String searchTag,
            @b_2("api_version") int apiVersion
    );

    @m("/icard/main/get_card_list_by_no")
    @d_2
    q<CommonData<ICardItemResponse>> getCardListByNo(
            @b_2("device_uuid") String deviceUuid,
            @b_2("icard_no") String icardNo,
            @b_2("api_version") int apiVersion
    );

    @m("/icard/main/get_top_keywords")
    @d_2
    q<CommonData<TopListResponse>> getTopKeywords(
            @b_2("device_uuid") String deviceUuid,
            @b_2("api_version") int apiVersion
    );

    @m("/icard/main/search_card")
    @d_2
    q<CommonData<SearchCardResponse>> searchCard(
            @b_2("device_uuid") String deviceUuid,
            @b_2("search_tag") String searchTag,
            @b_2("api_version") int apiVersion
    );

    /**
     * The response type is plain Object, without the CommonData wrapper used by its neighbours.
     */
    @m("/icard/main/get_scrap_list")
    @d_2
    q<Object> getScrapList(@b_2("device_uuid") String deviceUuid, @b_2("api_version") int apiVersion);

    /**
     * cardScrap and cardUnscrap send no api_version and declare no response type.
     */
    @m("/icard/main/card_scrap")
    @d_2
    e.b.b_2 cardScrap(@b_2("device_uuid") String deviceUuid, @b_2("icard_no") String icardNo);

    @m("/icard/main/card_unscrap")
    @d_2
    e.b.b_2 cardUnscrap(@b_2("device_uuid") String deviceUuid, @b_2("icard_no") String icardNo);

    @m("/icard/main/icard_main_popup_list")
    @d_2
    e.b.m<Object> getMainPopupList(@b_2("device_uuid") String deviceUuid);

    /**
     * This is the only call here with no parameters and no d_2 annotation, so it sends no form
     * fields.
     */
    @m("/icard/main/android_check_version")
    e.b.m<CommonData<Integer>> checkAndroidVersion();

    /**
     * The path is under /icard/service although it is declared in this interface. It goes to the
     * same host as every other call.
     */
    @m("/icard/service/find_coupon")
    @d_2
    q<CommonData<ICardItemResponse>> findCoupon(@b_2("device_uuid") String deviceUuid);
}
