package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.profile.DashBoardItem;
import com.fendatec.app.model.data.profile.MemberInfo;

import e.b.q;

import h.b0;
import h.w;

import k.s.b_2;
import k.s.d_2;
import k.s.j_2;
import k.s.m;
import k.s.o;

/**
 * Account endpoints. Several of these paths are also declared in NetworkService with different
 * fields or return types, and both declarations must match the form keys the server reads.
 */
public interface MemberApi {

    /**
     * Multipart call. device_uuid is sent as a body part rather than a form field, and image is an
     * unnamed part.
     */
    @m("/icard/member/member_change_image")
    @j_2
    q<CommonData<Object>> changeMemberImage(@o("device_uuid") b0 deviceUuid, @o w.b_2 image);

    @m("/icard/member/member_out")
    @d_2
    q<CommonData<Object>> memberOut(@b_2("device_uuid") String deviceUuid, @b_2("password") String password);

    /**
     * The four push_ flags and user_language are ints, while the device details are strings.
     */
    @m("/icard/member/gcm")
    @d_2
    q<CommonData<Object>> registerPush(
            @b_2("device_id") String deviceId,
            @b_2("device_country") String deviceCountry,
            @b_2("device_language") String deviceLanguage,
            @b_2("unique_id") String uniqueId,
            @b_2("app_version") String appVersion,
            @b_2("device_name") String deviceName,
            @b_2("device_model") String deviceModel,
            @b_2("device_ver") String deviceVer,
            @b_2("push_msg") int pushMsg,
            @b_2("push_user") int pushUser,
            @b_2("push_service") int pushService,
            @b_2("push_etc") int pushEtc,
            @b_2("user_language") int userLanguage
    );

    @d_2
    @m("/icard/member/member_join_check")
    e.b.m<CommonData<Object>> checkMemberJoin(@b_2("email") String email, @b_2("type") int type);

    /**
     * Declares a wechat field. NetworkService.memberJoin posts to the same path without it.
     */
    @d_2
    @m("/icard/member/member_join")
    e.b.m<CommonData<Object>> memberJoin(
            @b_2("device_uuid") String deviceUuid,
            @b_2("email") String email,
            @b_2("password") String password,
            @b_2("mobile") int mobile,
            @b_2("user_language") int userLanguage,
            @b_2("hp") String hp,
            @b_2("wechat") String wechat
    );

    /**
     * Same path and fields as NetworkService.memberSigninSnsV2. When fields change, keep the two
     * in step.
     */
    @d_2
    @m("/icard/member/member_signin_sns_v2")
    e.b.m<CommonData<Object>> memberSigninSnsV2(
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

    @d_2
    @m("/icard/member/member_signin")
    e.b.m<CommonData<Object>> memberSignin(
            @b_2("device_uuid") String deviceUuid,
            @b_2("email") String email,
            @b_2("password") String password,
            @b_2("user_language") int userLanguage
    );

    @d_2
    @m("/icard/member/set_member_info")
    e.b.m<CommonData<Object>> setMemberInfo(
            @b_2("device_uuid") String deviceUuid,
            @b_2("user_name") String userName,
            @b_2("user_gender") String userGender
    );

    /**
     * The key long carries longitude and la carries latitude. Both are strings, so the caller
     * decides the number format.
     */
    @d_2
    @m("/icard/member/set_location")
    e.b.m<CommonData<Object>> setLocation(
            @b_2("device_uuid") String deviceUuid,
            @b_2("api_version") int apiVersion,
            @b_2("long") String longitude,
            @b_2("la") String latitude
    );

    @d_2
    @m("/icard/member/get_dashboard")
    e.b.m<CommonData<DashBoardItem>> getDashboard(
            @b_2("device_uuid") String deviceUuid,
            @b_2("api_version") int apiVersion,
            @b_2("no_log") String noLog
    );

    @m("/icard/member/get_member_info")
    @d_2
    q<CommonData<MemberInfo>> getMemberInfo(
            @b_2("device_uuid") String deviceUuid,
            @b_2("no_log") String noLog
    );

    @d_2
    @m("/icard/member/member_logout")
    e.b.m<CommonData<Object>> memberLogout(@b_2("device_uuid") String deviceUuid, @b_2("user_language") int userLanguage);
}
