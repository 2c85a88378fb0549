/*
 * Handles taps on knock items in a message chat. The item's event code either opens another
 * screen, opens a date or time picker, or sends the item back as a reply through the listener's
 * onKnockItemReply. Picker results are written into the tapped item's knock_btn_label before the
 * reply is sent, so the reply carries the chosen text. The tapped item and the picked date and
 * time text live in fields shared by onItemClick and the picker callbacks, so a callback always
 * acts on the item tapped most recently.
 */
package com.fendatec.app.ui.adapter.message.i;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fendatec.app.chat.KnockLauncher;
import com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity;
import com.fendatec.app.data.message.KnockItem;
import com.fendatec.app.dialog.MinuteIntervalTimePickerDialog;
import com.fendatec.app.ui.coupon.CouponActivity;
import com.fendatec.app.ui.messagecht.KnockItemListener;
import com.fendatec.app.ui.messagecht.MessageChatFragment;
import com.fendatec.app.ui.searchent.SearchEntActivity;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.UrlFactory;

import java.util.Calendar;
import java.util.Date;

public class KnockItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * Set on every tap and read later by the picker callbacks. While it is null, those callbacks
     * return without replying.
     */
    private KnockItem knockItem;
    private String roomNo;
    private int roomType;
    private Activity activity;
    /**
     * The constructor assigns the fragment here, so MessageChatFragment must implement
     * KnockItemListener.
     */
    private KnockItemListener listener;
    /**
     * The date fields and dateText persist across clicks. dateText is cleared when a time-only
     * item is tapped, so a time-only pick gets no earlier date prefixed.
     */
    private int year, month, day;
    private String dateText;
    /**
     * Rebuilt on each time pick and read only inside timeListener.
     */
    private String timeText;

    public KnockItemClickListener(String roomNo, int roomType, Activity activity, MessageChatFragment fragment){
        this.roomNo = roomNo;
        this.roomType = roomType;
        this.activity = activity;
        this.listener = fragment;
    }

    /**
     * Serves date-only items (code "2"). It formats the pick as Korean year/month/day text and
     * replies at once, with no time step.
     */
    private DatePickerDialog.OnDateSetListener dateTimeListener = new DatePickerDialog.OnDateSetListener() {
        //dateTimeListener
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The month from the picker is zero-based, so index 0 becomes 1월. The trailing space
            // lets a time be appended directly.
            dateText = String.valueOf(year) + "년 " + String.valueOf(month + 1) + "월 " + String.valueOf(dayOfMonth) + "일 ";
            if(knockItem != null) {
                knockItem.knock_btn_label = dateText;
                if(listener != null )
                    listener.onKnockItemReply(knockItem, roomNo, roomType);
            }
            Logger.debug("setDate : " + dateText);
        }
    };

    /**
     * Serves both the time-only path and the second step of the date-and-time path. It builds the
     * hour/minute text from the 24-hour hourOfDay, puts dateText in front of it when that is set,
     * then labels the item and replies.
     */
    private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
        //timeListener
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Minute 0 is written as "00분", so 14:00 reads "14시 00분". Other minutes are not
            // zero-padded, so minute 5 reads "5분".
            if (minute != 0) {
                // A minute value above 60 loses its last digit, so 150 becomes "15".
                if (minute > 60) {
                    String tempTime = String.valueOf(minute);
                    tempTime = tempTime.substring(0, tempTime.length() - 1);
                    timeText = String.valueOf(hourOfDay) + "시 " + tempTime + "분";
                } else {
                    timeText = String.valueOf(hourOfDay) + "시 " + String.valueOf(minute) + "분";
                }
                Logger.warn("setTime : " + timeText);
            } else {
                timeText = String.valueOf(hourOfDay) + "시 00분";
            }

            // dateText is non-empty only after a date step. The date text's trailing space
            // separates it from the time, as in "…일 14시 30분".
            if (!TextUtils.isEmpty(dateText)) {
                Logger.debug("setDate and Time : " + dateText + timeText);
                if(knockItem == null) return;
                knockItem.knock_btn_label = dateText + timeText;
                if(listener == null) return;
                listener.onKnockItemReply(knockItem, roomNo, roomType);
            } else {
                Logger.debug("setTime : " + timeText);
                if(knockItem == null) return;
                knockItem.knock_btn_label = timeText;
                if(listener == null) return;
                listener.onKnockItemReply(knockItem, roomNo, roomType);
            }
        }
    };

    /**
     * First step of the date-and-time path (code "1"). It only stores the date text, without
     * replying, then opens the time picker; the reply is sent from timeListener.
     */
    private DatePickerDialog.OnDateSetListener dateOnlyListener = new DatePickerDialog.OnDateSetListener() {
        //dateOnlyListener
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            dateText = String.valueOf(year) + "년 " + String.valueOf(month + 1) + "월 " + String.valueOf(dayOfMonth) + "일 ";
            showPicker(3);
        }
    };
    /**
     * Type 1 opens a date picker that leads on to a time picker, type 2 opens a date picker only,
     * and type 3 opens a time picker only. Any other value does nothing. Types 1 and 2 overwrite
     * the year, month and day fields with today.
     */
    private void showPicker(int type) {
        Calendar xCalendar = Calendar.getInstance();
        switch (type) {
            case 1: // date picker, then time picker
                year = xCalendar.get(Calendar.YEAR);
                month = xCalendar.get(Calendar.MONTH);
                day = xCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dig = new DatePickerDialog(activity, dateOnlyListener, year, month, day);
                // The Date constructor takes the year offset from 1900 and a zero-based month,
                // which gives local midnight today. Past days are blocked, but today stays
                // selectable.
                final Date d = new Date(year - 1900, month, day);
                dig.getDatePicker().setMinDate(d.getTime());
                dig.show();
                break;
            case 3: // time picker
                int hours = xCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = xCalendar.get(Calendar.MINUTE);
                MinuteIntervalTimePickerDialog mTimePicker;
                mTimePicker = new MinuteIntervalTimePickerDialog(activity, timeListener, hours, minute, false);
                mTimePicker.show();
                break;

            case 2: // date picker only
                year = xCalendar.get(Calendar.YEAR);
                month = xCalendar.get(Calendar.MONTH);
                day = xCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d1 = new DatePickerDialog(activity, dateTimeListener, year, month, day);
                final Date date = new Date(year - 1900, month, day);
                // Same minimum as type 1: local midnight today, built the same way.
                d1.getDatePicker().setMinDate(date.getTime());
                d1.show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold KnockItem objects, or this cast throws. The item stays in the
        // field so the picker callbacks can label it later.
        knockItem = (KnockItem) parent.getItemAtPosition(position);
        String eventCode = knockItem.knock_btn_event;

        Logger.debug("message knock_btn_event : " + eventCode);

        Intent intent = null;

        // A null or empty event code skips the switch and goes straight to the reply path.
        if(!TextUtils.isEmpty(eventCode)) {
            switch (eventCode) {


                // Codes 0, 4 and 6 and any unknown code fall through to the reply below. Each
                // returns early when there is no listener.
                case "0":
                    if(listener == null) return;
                    break;

                case "4":
                    if(listener == null) return;
                    break;

                case "6":
                    if(listener == null) return;
                    break;

                case "7":
                    // Opens the web view at a URL built from this device's id.
                    WebViewActivity.startWebView(activity, UrlFactory.myGoodUrl(DeviceUtils.INSTANCE.getDeviceId()));
                    return;
                case "8": // 커스텀(URL 이동)
                    // The item's url is stored encoded and is decoded before it is opened.
                    WebViewActivity.startWebView(activity, UrlCodec.INSTANCE.decode(knockItem.url));
                    return;
                case "9": // 검색
                    intent = new Intent(activity, SearchEntActivity.class);
                    ActivityNavigator.startSlideLeft(activity, intent);
                    return;

                case "10":
                    // Starts a knock for the item's entry, passing the decoded ent_name with its
                    // code and type.
                    KnockLauncher.INSTANCE.knockEntry(activity, UrlCodec.INSTANCE.decode(knockItem.ent_name), knockItem.ent_code, knockItem.ent_type);
                    return;
                case "5":
                    ScheduleActivity.Companion.launch(activity, null);
                    return;

                case "11": // 쿠폰함
                    intent = new Intent(activity, CouponActivity.class);
                    ActivityNavigator.startSlideLeft(activity, intent);
                    return;

                case "2": // 날짜만 선택
                    showPicker(2);
                    return;

                case "3": // 시간만 선택
                    dateText = null;
                    showPicker(3);
                    return;

                case "1": // 날짜 & 시간 선택
                    showPicker(1);
                    return;

                default: // 나머지는 reply
                    if(listener == null) return;
                    break;
            }
        }else{
            if(listener == null) return;
        }

        // Reached only on the reply paths with a listener present. The item is sent with its label
        // unchanged.
        listener.onKnockItemReply(knockItem, roomNo, roomType);
    }
}
