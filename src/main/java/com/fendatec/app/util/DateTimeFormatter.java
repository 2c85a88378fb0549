/*
 * Turns a Unix time in seconds, given as a decimal string, into display text with Joda-Time in the
 * device's default time zone. The output is a 12-hour clock time, a month/day/weekday label chosen
 * by language code, or a relative label that narrows from the full date down to the time of day.
 * Each method returns an empty string for null or empty input and lets Long.parseLong throw on
 * non-numeric text.
 */
package com.fendatec.app.util;

import android.text.TextUtils;

import org.joda.time.DateTime;

public class DateTimeFormatter {

    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        // Converts seconds to the milliseconds DateTime expects; for example, 90 becomes 90000.
        long lTime = Long.parseLong(time) * 1000L;

        DateTime dt = new DateTime(lTime);
        int hour = Integer.parseInt(dt.toString("HH"));
        // Only hours 13 to 23 are rewritten: hour 15, minute 05 gives the default-locale AM/PM
        // marker, a space and "3:05". Hours 0 to 12 keep the two-digit 24-hour field, so midnight
        // shows "00:mm".
        if (hour > 12) {
            String p = dt.toString("aa");
            String mm = dt.toString("mm");
            time = p + " " + String.valueOf(hour - 12) + ":" + mm;
        } else {
            time = dt.toString("aa HH:mm");
        }

        return time;
    }

    public static String formatDate(String time, int languageCode) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        long lTime = Long.parseLong(time) * 1000L;
        DateTime dt = new DateTime(lTime);
        // Language code 1 gets one month/day/weekday pattern; every other code, unknown ones
        // included, gets the other.
        if (languageCode == 1) {
            time = dt.toString("MM月 dd日 E");
        } else {
            time = dt.toString("MM월 dd일 E요일");
        }

        return time;
    }

    public static String formatRelativeDate(String _time, int languageCode) {
        if (TextUtils.isEmpty(_time)) {
            return "";
        }
        long time = Long.parseLong(_time);
        long lTime = System.currentTimeMillis();

        DateTime dt = new DateTime(time * 1000L);
        String year = dt.toString("yyyy");
        String month = dt.toString("MM");
        String day = dt.toString("dd");

        DateTime dtNow = new DateTime(lTime);
        String year1 = dtNow.toString("yyyy");
        String month1 = dtNow.toString("MM");
        String day1 = dtNow.toString("dd");

        // Calendar parts are compared as strings: a different year gives "yyyy.MM.dd", a different
        // month in the same year gives "MM.dd", and the same day gives the clock time as in
        // formatTime.
        if (year.equals(year1)) {
            if (month.equals(month1)) {
                if (day.equals(day1)) {
                    int hour = Integer.parseInt(dt.toString("HH"));
                    if (hour > 12) {
                        String p = dt.toString("aa");
                        String mm = dt.toString("mm");
                        _time = p + " " + String.valueOf(hour - 12) + ":" + mm;
                    } else {
                        _time = dt.toString("aa HH:mm");
                    }
                } else {
                    // Days are subtracted only within the same month, so day 9 against today's 10
                    // gives 1 and the fixed yesterday label, while the previous month's last day
                    // goes to the month branch. Any other gap, or a later day, shows the clock
                    // time.
                    int diff = Integer.parseInt(day1) - Integer.parseInt(day);
                    // "yesterday" label, not used for language code 1
                    if (diff == 1 && languageCode != 1) {
                        _time = "어제";
                    } else {
                        int hour = Integer.parseInt(dt.toString("HH"));
                        if (hour > 12) {
                            String p = dt.toString("aa");
                            String mm = dt.toString("mm");
                            _time = p + " " + String.valueOf(hour - 12) + ":" + mm;
                        } else {
                            _time = dt.toString("aa HH:mm");
                        }
                    }
                }
            } else {
                _time = month + "." + day;
            }
        } else {
            _time = year + "." + month + "." + day;
        }

        return _time;
    }
}
