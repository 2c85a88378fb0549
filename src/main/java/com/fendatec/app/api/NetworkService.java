/*
 * Endpoints returned as plain retrofit2.Call, to be run with execute or enqueue. They cover cookie
 * sync on three path prefixes, password and email changes, sign-in and join, auth number requests
 * and checks, list lookups and two log posts. Which factory method built the service decides
 * whether the cookie interceptors see these calls. A Call runs only once, so a retry needs clone.
 */
package com.fendatec.app.api;

import com.fendatec.app.data.message.KnockList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NetworkService {

    /**
     * The three sync calls send the same single field to different paths on the same host. Gson
     * parses each Object body into generic maps.
     */
    @FormUrlEncoded
    @POST("/icard/member/sync_cookie")
    Call<Object> syncCookie(@Field("device_uuid") String deviceUuid);

    @FormUrlEncoded
    @POST("/api/icard/sync_cookie")
    Call<Object> syncApiCookie(@Field("device_uuid") String deviceUuid);

    @FormUrlEncoded
    @POST("/mobile/main/sync_cookie")
    Call<Object> syncMobileCookie(@Field("device_uuid") String deviceUuid);

    /**
     * Overloads are allowed because Retrofit reads each Method separately. The two-argument form
     * omits old_password. Passing null as oldPassword to the three-argument form also omits it,
     * since null fields are skipped, so the two forms then send the same request.
     */
    @FormUrlEncoded
    @POST("/icard/member/member_change_password")
    Call<Object> changePassword(@Field("device_uuid") String deviceUuid, @Field("password") String password);

    @FormUrlEncoded
    @POST("/icard/member/member_change_password")
    Call<Object> changePassword(
            @Field("device_uuid") String deviceUuid,
            @Field("password") String password,
            @Field("old_password") String oldPassword
    );

    @POST("/icard/member/member_change_email")
    @FormUrlEncoded
    Call<Object> changeMemberEmail(
            @Field("device_uuid") String deviceUuid,
            @Field("user_email") String userEmail
    );

    @POST("/icard/member/member_signin_sns_v2")
    @FormUrlEncoded
    Call<Object> memberSigninSnsV2(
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

    /**
     * Six fields, one fewer than memberJoin in MemberApi. Any null String among them is left out
     * of the form.
     */
    @POST("/icard/member/member_join")
    @FormUrlEncoded
    Call<Object> memberJoin(
            @Field("device_uuid") String deviceUuid,
            @Field("email") String email,
            @Field("password") String password,
            @Field("mobile") int mobile,
            @Field("user_language") int userLanguage,
            @Field("hp") String hp
    );

    /**
     * This v2 pair differs from getAuthNum and checkAuthNum only in path; their fields are the
     * same.
     */
    @POST("/icard/member/get_auth_num_v2")
    @FormUrlEncoded
    Call<Object> getAuthNumV2(
            @Field("device_uuid") String deviceUuid,
            @Field("hp") String hp
    );

    @POST("/icard/member/check_auth_num_v2")
    @FormUrlEncoded
    Call<Object> checkAuthNumV2(
            @Field("device_uuid") String deviceUuid,
            @Field("auth_no") String authNo
    );

    /**
     * The only call here not keyed by device_uuid; pvk takes its place.
     */
    @POST("/icard/chat/get_ent_profile")
    @FormUrlEncoded
    Call<Object> getEntProfile(
            @Field("pvk") String pvk,
            @Field("ent_code") String entCode,
            @Field("user_type") String userType
    );

    @POST("/icard/main/get_display_list")
    @FormUrlEncoded
    Call<Object> getDisplayList(
            @Field("device_uuid") String deviceUuid,
            @Field("api_version") int apiVersion
    );

    /**
     * The body is parsed straight into KnockList, with no CommonData wrapper, unlike the Object
     * bodies around it.
     */
    @POST("/icard/service/get_preset_list")
    @FormUrlEncoded
    Call<KnockList> getPresetList(
            @Field("device_uuid") String deviceUuid,
            @Field("ent_code") String entCode,
            @Field("ent_type") String entType
    );

    @POST("/icard/member/get_auth_num")
    @FormUrlEncoded
    Call<Object> getAuthNum(
            @Field("device_uuid") String deviceUuid,
            @Field("hp") String hp
    );

    @POST("/icard/member/check_auth_num")
    @FormUrlEncoded
    Call<Object> checkAuthNum(
            @Field("device_uuid") String deviceUuid,
            @Field("auth_no") String authNo
    );

    @POST("/icard/main/set_app_pause_log")
    @FormUrlEncoded
    Call<Object> setAppPauseLog(
            @Field("device_uuid") String deviceUuid
    );

    /**
     * tabNo and duration are numbers and are always sent, as text: a duration of 1500 goes as
     * "1500". The code fixes no unit for it.
     */
    @POST("/icard/main/set_card_duration")
    @FormUrlEncoded
    Call<Object> setCardDuration(
            @Field("device_uuid") String deviceUuid,
            @Field("icard_no") String icardNo,
            @Field("tab_no") int tabNo,
            @Field("enter_time") String enterTime,
            @Field("duration") long duration
    );

}
