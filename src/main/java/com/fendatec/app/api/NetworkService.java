package com.fendatec.app.api;

import com.fendatec.app.data.message.KnockList;

import k.s.b_2;
import k.s.d_2;
import k.s.m;

/**
 * These calls get cookie handling only when the interface comes from
 * createNetworkService(Context). The no-argument factory builds it without the cookie
 * interceptors.
 */
public interface NetworkService {

    /**
     * There are three sync_cookie paths under different prefixes. Each is a separate endpoint
     * taking the same single device_uuid field.
     */
    @d_2
    @m("/icard/member/sync_cookie")
    k.b_2<Object> syncCookie(@b_2("device_uuid") String deviceUuid);

    @d_2
    @m("/api/icard/sync_cookie")
    k.b_2<Object> syncApiCookie(@b_2("device_uuid") String deviceUuid);

    @d_2
    @m("/mobile/main/sync_cookie")
    k.b_2<Object> syncMobileCookie(@b_2("device_uuid") String deviceUuid);

    /**
     * Both overloads post to the same path. The second adds old_password, so the two calls differ
     * only by whether that field is present.
     */
    @d_2
    @m("/icard/member/member_change_password")
    k.b_2<Object> changePassword(@b_2("device_uuid") String deviceUuid, @b_2("password") String password);

    @d_2
    @m("/icard/member/member_change_password")
    k.b_2<Object> changePassword(
            @b_2("device_uuid") String deviceUuid,
            @b_2("password") String password,
            @b_2("old_password") String oldPassword
    );

    @m("/icard/member/member_change_email")
    @d_2
    k.b_2<Object> changeMemberEmail(
            @b_2("device_uuid") String deviceUuid,
            @b_2("user_email") String userEmail
    );

    @m("/icard/member/member_signin_sns_v2")
    @d_2
    k.b_2<Object> memberSigninSnsV2(
            @b_2("device_uuid") String deviceUuid,
            @b_2("email") String email,
            @b_2("name") String name,
            @b_2("mobile") int mobile,
            @b_2("sns_type") int snsType,
            @b_2("sns_id") String snsId,
            @b_2("password") String password,
            @b_2("user_language") int userLanguage,
            @b_2("hp") String hp,
            @b_2("type") int type
    );

    /**
     * Unlike MemberApi.memberJoin, this declaration sends no wechat field.
     */
    @m("/icard/member/member_join")
    @d_2
    k.b_2<Object> memberJoin(
            @b_2("device_uuid") String deviceUuid,
            @b_2("email") String email,
            @b_2("password") String password,
            @b_2("mobile") int mobile,
            @b_2("user_language") int userLanguage,
            @b_2("hp") String hp
    );

    /**
     * This v2 pair takes the same fields as get_auth_num and check_auth_num below but uses
     * different paths.
     */
    @m("/icard/member/get_auth_num_v2")
    @d_2
    k.b_2<Object> getAuthNumV2(
            @b_2("device_uuid") String deviceUuid,
            @b_2("hp") String hp
    );

    @m("/icard/member/check_auth_num_v2")
    @d_2
    k.b_2<Object> checkAuthNumV2(
            @b_2("device_uuid") String deviceUuid,
            @b_2("auth_no") String authNo
    );

    /**
     * This is the only call here without device_uuid. It sends pvk, ent_code and user_type
     * instead.
     */
    @m("/icard/chat/get_ent_profile")
    @d_2
    k.b_2<Object> getEntProfile(
            @b_2("pvk") String pvk,
            @b_2("ent_code") String entCode,
            @b_2("user_type") String userType
    );

    @m("/icard/main/get_display_list")
    @d_2
    k.b_2<Object> getDisplayList(
            @b_2("device_uuid") String deviceUuid,
            @b_2("api_version") int apiVersion
    );

    /**
     * This is the only call in this interface typed to KnockList rather than Object.
     */
    @m("/icard/service/get_preset_list")
    @d_2
    k.b_2<KnockList> getPresetList(
            @b_2("device_uuid") String deviceUuid,
            @b_2("ent_code") String entCode,
            @b_2("ent_type") String entType
    );

    @m("/icard/member/get_auth_num")
    @d_2
    k.b_2<Object> getAuthNum(
            @b_2("device_uuid") String deviceUuid,
            @b_2("hp") String hp
    );

    @m("/icard/member/check_auth_num")
    @d_2
    k.b_2<Object> checkAuthNum(
            @b_2("device_uuid") String deviceUuid,
            @b_2("auth_no") String authNo
    );

    @m("/icard/main/set_app_pause_log")
    @d_2
    k.b_2<Object> setAppPauseLog(
            @b_2("device_uuid") String deviceUuid
    );

    /**
     * duration is a long, enter_time is a string and tab_no is an int.
     */
    @m("/icard/main/set_card_duration")
    @d_2
    k.b_2<Object> setCardDuration(
            @b_2("device_uuid") String deviceUuid,
            @b_2("icard_no") String icardNo,
            @b_2("tab_no") int tabNo,
            @b_2("enter_time") String enterTime,
            @b_2("duration") long duration
    );

}
