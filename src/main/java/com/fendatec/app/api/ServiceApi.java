package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.coupon.CouponData;
import com.fendatec.app.model.data.schedule.ScheduleData;
import com.fendatec.app.model.data.schedule.ScheduleDetail;

import e.b.q;

import h.b0;
import h.w;

import java.util.List;

import k.s.b_2;
import k.s.d_2;
import k.s.j_2;
import k.s.m;
import k.s.o;

/**
 * Endpoints for cart, schedules, coupons, inquiries and push settings.
 */
public interface ServiceApi {

    @m("/icard/service/get_cart_count")
    @d_2
    e.b.m<CommonData<Integer>> getCartCount(@b_2("device_uuid") String deviceUuid);

    @m("/icard/service/get_schedule_list")
    @d_2
    e.b.m<CommonData<ScheduleData>> getScheduleList(@b_2("device_uuid") String deviceUuid, @b_2("api_version") int apiVersion);

    @m("/icard/service/get_schedule_detail")
    @d_2
    e.b.m<CommonData<ScheduleDetail>> getScheduleDetail(@b_2("device_uuid") String deviceUuid, @b_2("schedule_no") int scheduleNo, @b_2("api_version") int apiVersion);

    /**
     * The response is a List inside CommonData, not a single object.
     */
    @m("/icard/service/get_my_coupon")
    @d_2
    e.b.m<CommonData<List<CouponData>>> getMyCoupon(
            @b_2("device_uuid") String deviceUuid,
            @b_2("category") int category,
            @b_2("tags") String tags
    );

    /**
     * Multipart call. api_version is sent as a part like the text fields. The three images are
     * unnamed parts, sent in the order imgOne, imgTwo, imgThree.
     */
    @m("/icard/service/inquiry")
    @j_2
    q<CommonData<Object>> inquiry(
            @o("device_uuid") b0 deviceUuid,
            @o("api_version") b0 apiVersion,
            @o("inquiry_type") b0 inquiryType,
            @o("inquiry_text") b0 inquiryText,
            @o("user_name") b0 userName,
            @o("user_email") b0 userEmail,
            @o("user_phone") b0 userPhone,
            @o w.b_2 imgOne,
            @o w.b_2 imgTwo,
            @o w.b_2 imgThree
    );

    /**
     * push_type and push are both sent as ints.
     */
    @m("/icard/service/icard_set_push")
    @d_2
    e.b.m<CommonData<Object>> setPushSettings(
            @b_2("device_uuid") String deviceUuid,
            @b_2("push_type") int pushType,
            @b_2("push") int push
    );
}
