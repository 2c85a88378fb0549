/*
 * Chat endpoints for the RxJava2 client. Form posts list entries and fetch or hide a room. A
 * multipart post sends a message, with an optional file.
 */
package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.enterprise.EntList;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ChatApi {

    /**
     * A null deviceUuid is left out of the form, because Retrofit skips null field values. The
     * order of the annotations has no effect.
     */
    @FormUrlEncoded
    @POST("/icard/chat/get_ent_list")
    Single<CommonData<EntList>> getEntList(@Field("device_uuid") String deviceUuid);

    /**
     * Returns io.reactivex.Observable where the other chat calls return q, so callers handle a different type here.
     */
    @POST("/icard/chat/get_my_room")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<Object>> getMyRoom(
            @Field("device_uuid") String deviceUuid,
            @Field("api_version") int apiVersion,
            @Field("ent_code") String entCode,
            @Field("icard_no") String icardNo,
            @Field("knock_btn_no") String knockBtnNo,
            @Field("quotation_no") String quotationNo,
            @Field("referer") String referer
    );

    /**
     * apiVersion is an int, so it is always sent, as decimal text.
     */
    @POST("/icard/chat/hide_room")
    @FormUrlEncoded
    Single<CommonData<Object>> hideRoom(
            @Field("device_uuid") String deviceUuid,
            @Field("room_no") String roomNo,
            @Field("api_version") int apiVersion
    );

    /**
     * Each RequestBody part keeps its own content type. Passing null for file drops that part,
     * since Retrofit skips null parts, and the request then carries text only.
     */
    @POST("/icard/chat/send_message")
    @Multipart
    Single<CommonData<Object>> sendMessage(
            @Part("user_type") RequestBody userType,
            @Part("user_id") RequestBody userId,
            @Part("user_no") RequestBody userNo,
            @Part("user_name") RequestBody userName,
            @Part("room_no") RequestBody roomNo,
            @Part("content") RequestBody content,
            @Part("broadcast") RequestBody broadcast,
            @Part MultipartBody.Part file
    );
}
