/*
 * Card and main-screen endpoints, parsed by Gson into CommonData wrappers. Nearly every call is a
 * form post keyed by device_uuid. A Single emits one result or an error, and an Observable emits
 * one result and then completes. The two Completable calls report only success or failure. Through
 * the RxJava2 adapter, a non-2xx reply arrives as an error.
 */
package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemResponse;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.search.SearchCardResponse;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword.TopListResponse;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.launch.LaunchData;
import com.fendatec.app.model.data.scrap.ScrapItem;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainApi {

    @POST("/icard/main/get_launch_image")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<LaunchData>> getLaunchImage(
            @Field("device_uuid") String deviceUuid,
            @Field("api_version") int apiVersion
    );

    /**
     * ICardItemResponse is shared by six calls in this interface. start is an int, so it is always
     * sent: start 0 goes as "start=0" and is never left out.
     */
    @POST("/icard/main/get_card_list")
    @FormUrlEncoded
    Single<CommonData<ICardItemResponse>> getCardList(
            @Field("device_uuid") String deviceUuid,
            @Field("start") int start,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/get_scrap_info")
    @FormUrlEncoded
    Single<CommonData<ScrapItem>> getScrapInfo(
            @Field("device_uuid") String deviceUuid,
            @Field("icard_no") String icardNo,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/get_similar_card")
    @FormUrlEncoded
    Single<CommonData<ICardItemResponse>> getSimilarCard(
            @Field("device_uuid") String deviceUuid,
            @Field("icard_no") String icardNo,
            @Field("icard_no_stack") String icardNoStack,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/card_view_preset_list")
    @FormUrlEncoded
    Single<CommonData<ICardItemResponse>> getCardViewPresetList(
            @Field("device_uuid") String deviceUuid,
            @Field("icard_no") String icardNo,
            @Field("search_tag") String searchTag,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/get_card_list_by_no")
    @FormUrlEncoded
    Single<CommonData<ICardItemResponse>> getCardListByNo(
            @Field("device_uuid") String deviceUuid,
            @Field("icard_no") String icardNo,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/get_top_keywords")
    @FormUrlEncoded
    Single<CommonData<TopListResponse>> getTopKeywords(
            @Field("device_uuid") String deviceUuid,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/search_card")
    @FormUrlEncoded
    Single<CommonData<SearchCardResponse>> searchCard(
            @Field("device_uuid") String deviceUuid,
            @Field("search_tag") String searchTag,
            @Field("api_version") int apiVersion
    );

    @POST("/icard/main/get_scrap_list")
    @FormUrlEncoded
    Single<CommonData<ICardItemResponse>> getScrapList(@Field("device_uuid") String deviceUuid, @Field("api_version") int apiVersion);

    /**
     * For a Completable the adapter discards the body, so Gson is not involved. A 2xx reply
     * completes, and any other status fails.
     */
    @POST("/icard/main/card_scrap")
    @FormUrlEncoded
    io.reactivex.Completable cardScrap(@Field("device_uuid") String deviceUuid, @Field("icard_no") String icardNo);

    @POST("/icard/main/card_unscrap")
    @FormUrlEncoded
    io.reactivex.Completable cardUnscrap(@Field("device_uuid") String deviceUuid, @Field("icard_no") String icardNo);

    /**
     * With Object as the body type, Gson returns its generic result: maps for JSON objects, lists
     * for arrays and Double for numbers, with no CommonData wrapper.
     */
    @POST("/icard/main/icard_main_popup_list")
    @FormUrlEncoded
    io.reactivex.Observable<Object> getMainPopupList(@Field("device_uuid") String deviceUuid);

    @POST("/icard/main/android_check_version")
    io.reactivex.Observable<CommonData<Integer>> checkAndroidVersion();

    /**
     * Posts to a service path even though it is declared here. All interfaces share one host, so
     * only the path string picks the endpoint.
     */
    @POST("/icard/service/find_coupon")
    @FormUrlEncoded
    Single<CommonData<ICardItemResponse>> findCoupon(@Field("device_uuid") String deviceUuid);
}
