/*
 * Account endpoints: sign-up and join checks, email and SNS sign-in, logout, profile, image and
 * location updates, push registration and member removal. Most calls return an Observable, and
 * four return a Single. Every field is a form value except in the image upload, which is
 * multipart.
 */
package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.profile.DashBoardItem;
import com.fendatec.app.model.data.profile.MemberInfo;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MemberApi {

    /**
     * In this multipart call deviceUuid is a RequestBody part, not a form field, so the caller
     * builds it along with its content type. A null image part is skipped.
     */
    @POST("/icard/member/member_change_image")
    @Multipart
    Single<CommonData<Object>> changeMemberImage(@Part("device_uuid") RequestBody deviceUuid, @Part MultipartBody.Part image);

    @POST("/icard/member/member_out")
    @FormUrlEncoded
    Single<CommonData<Object>> memberOut(@Field("device_uuid") String deviceUuid, @Field("password") String password);

    /**
     * The five ints are always sent as decimal text. A null String among the device details is
     * dropped from the form, so the server sees a missing field rather than an empty one.
     */
    @POST("/icard/member/gcm")
    @FormUrlEncoded
    Single<CommonData<Object>> registerPush(
            @Field("device_id") String deviceId,
            @Field("device_country") String deviceCountry,
            @Field("device_language") String deviceLanguage,
            @Field("unique_id") String uniqueId,
            @Field("app_version") String appVersion,
            @Field("device_name") String deviceName,
            @Field("device_model") String deviceModel,
            @Field("device_ver") String deviceVer,
            @Field("push_msg") int pushMsg,
            @Field("push_user") int pushUser,
            @Field("push_service") int pushService,
            @Field("push_etc") int pushEtc,
            @Field("user_language") int userLanguage
    );

    @FormUrlEncoded
    @POST("/icard/member/member_join_check")
    io.reactivex.Observable<CommonData<Object>> checkMemberJoin(@Field("email") String email, @Field("type") int type);

    /**
     * Carries one field more than memberJoin in NetworkService and returns an Observable instead
     * of a Call.
     */
    @FormUrlEncoded
    @POST("/icard/member/member_join")
    io.reactivex.Observable<CommonData<Object>> memberJoin(
            @Field("device_uuid") String deviceUuid,
            @Field("email") String email,
            @Field("password") String password,
            @Field("mobile") int mobile,
            @Field("user_language") int userLanguage,
            @Field("hp") String hp,
            @Field("wechat") String wechat
    );

    /**
     * Same path and fields as memberSigninSnsV2 in NetworkService; only the return type differs. A
     * change to the form must therefore be made in both.
     */
    @FormUrlEncoded
    @POST("/icard/member/member_signin_sns_v2")
    io.reactivex.Observable<CommonData<Object>> memberSigninSnsV2(
            @Field("device_uuid") String deviceUuid,
            @Field("email") String email,
            @Field("name") String name,
            @Field("mobile") int mobile,
            @Field("sns_type") int snsType,
            @Field("sns_id") String snsId,
            @Field("password") String password,
            @Field("user_language") int userLanguage,
            @Field("hp") String hp,
            @Field("type") int type
    );

    @FormUrlEncoded
    @POST("/icard/member/member_signin")
    io.reactivex.Observable<CommonData<Object>> memberSignin(
            @Field("device_uuid") String deviceUuid,
            @Field("email") String email,
            @Field("password") String password,
            @Field("user_language") int userLanguage
    );

    @FormUrlEncoded
    @POST("/icard/member/set_member_info")
    io.reactivex.Observable<CommonData<Object>> setMemberInfo(
            @Field("device_uuid") String deviceUuid,
            @Field("user_name") String userName,
            @Field("user_gender") String userGender
    );

    /**
     * The Java names and the wire names differ: longitude is sent as "long" and latitude as "la".
     * Renaming the parameters is harmless, but the field strings must stay. Both values are
     * Strings, so their format is whatever text the caller passes.
     */
    @FormUrlEncoded
    @POST("/icard/member/set_location")
    io.reactivex.Observable<CommonData<Object>> setLocation(
            @Field("device_uuid") String deviceUuid,
            @Field("api_version") int apiVersion,
            @Field("long") String longitude,
            @Field("la") String latitude
    );

    @FormUrlEncoded
    @POST("/icard/member/get_dashboard")
    io.reactivex.Observable<CommonData<DashBoardItem>> getDashboard(
            @Field("device_uuid") String deviceUuid,
            @Field("api_version") int apiVersion,
            @Field("no_log") String noLog
    );

    @POST("/icard/member/get_member_info")
    @FormUrlEncoded
    Single<CommonData<MemberInfo>> getMemberInfo(
            @Field("device_uuid") String deviceUuid,
            @Field("no_log") String noLog
    );

    @FormUrlEncoded
    @POST("/icard/member/member_logout")
    io.reactivex.Observable<CommonData<Object>> memberLogout(@Field("device_uuid") String deviceUuid, @Field("user_language") int userLanguage);
}
