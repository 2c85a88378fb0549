/*
 * Service endpoints: cart count, schedules, coupons, push settings and a multipart inquiry with up
 * to three images. The form calls return Observables; the multipart call returns a Single.
 */
package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.coupon.CouponData;
import com.fendatec.app.model.data.schedule.ScheduleData;
import com.fendatec.app.model.data.schedule.ScheduleDetail;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceApi {

    @POST("/icard/service/get_cart_count")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<Integer>> getCartCount(@Field("device_uuid") String deviceUuid);

    @POST("/icard/service/get_schedule_list")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<ScheduleData>> getScheduleList(@Field("device_uuid") String deviceUuid, @Field("api_version") int apiVersion);

    @POST("/icard/service/get_schedule_detail")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<ScheduleDetail>> getScheduleDetail(@Field("device_uuid") String deviceUuid, @Field("schedule_no") int scheduleNo, @Field("api_version") int apiVersion);

    /**
     * Retrofit passes the full generic type to Gson, so the list elements are built as CouponData,
     * not as generic maps. category is always sent, and a null tags value is left out.
     */
    @POST("/icard/service/get_my_coupon")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<List<CouponData>>> getMyCoupon(
            @Field("device_uuid") String deviceUuid,
            @Field("category") int category,
            @Field("tags") String tags
    );

    /**
     * Each image is a separate unnamed part. Any of the three may be null and is then skipped, so
     * sending one image means passing null for the other two. All text values are RequestBody
     * parts, including apiVersion, which here is text rather than an int.
     */
    @POST("/icard/service/inquiry")
    @Multipart
    Single<CommonData<Object>> inquiry(
            @Part("device_uuid") RequestBody deviceUuid,
            @Part("api_version") RequestBody apiVersion,
            @Part("inquiry_type") RequestBody inquiryType,
            @Part("inquiry_text") RequestBody inquiryText,
            @Part("user_name") RequestBody userName,
            @Part("user_email") RequestBody userEmail,
            @Part("user_phone") RequestBody userPhone,
            @Part MultipartBody.Part imgOne,
            @Part MultipartBody.Part imgTwo,
            @Part MultipartBody.Part imgThree
    );

    /**
     * pushType and push are ints, so both are always sent.
     */
    @POST("/icard/service/icard_set_push")
    @FormUrlEncoded
    io.reactivex.Observable<CommonData<Object>> setPushSettings(
            @Field("device_uuid") String deviceUuid,
            @Field("push_type") int pushType,
            @Field("push") int push
    );
}
