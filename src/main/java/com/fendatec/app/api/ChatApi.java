package com.fendatec.app.api;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.model.data.enterprise.EntList;

import e.b.q;

import h.b0;
import h.w;

import k.s.b_2;
import k.s.d_2;
import k.s.j_2;
import k.s.m;
import k.s.o;

/**
 * Chat endpoints. Form-encoded calls identify the device by device_uuid.
 */
public interface ChatApi {

    @d_2
    @m("/icard/chat/get_ent_list")
    q<CommonData<EntList>> getEntList(@b_2("device_uuid") String deviceUuid);

    /**
     * Returns e.b.m where the other chat calls return q, so callers handle a different type here.
     */
    @m("/icard/chat/get_my_room")
    @d_2
    e.b.m<CommonData<Object>> getMyRoom(
            @b_2("device_uuid") String deviceUuid,
            @b_2("api_version") int apiVersion,
            @b_2("ent_code") String entCode,
            @b_2("icard_no") String icardNo,
            @b_2("knock_btn_no") String knockBtnNo,
            @b_2("quotation_no") String quotationNo,
            @b_2("referer") String referer
    );

    @m("/icard/chat/hide_room")
    @d_2
    q<CommonData<Object>> hideRoom(
            @b_2("device_uuid") String deviceUuid,
            @b_2("room_no") String roomNo,
            @b_2("api_version") int apiVersion
    );

    /**
     * Multipart call. Each text value is its own named part, and file is the only part without a
     * name in its annotation.
     */
    @m("/icard/chat/send_message")
    @j_2
    q<CommonData<Object>> sendMessage(
            @o("user_type") b0 userType,
            @o("user_id") b0 userId,
            @o("user_no") b0 userNo,
            @o("user_name") b0 userName,
            @o("room_no") b0 roomNo,
            @o("content") b0 content,
            @o("broadcast") b0 broadcast,
            @o w.b_2 file
    );
}
