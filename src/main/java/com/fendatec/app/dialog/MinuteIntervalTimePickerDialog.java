/*
 * Time picker dialog whose minute spinner steps in tens. After the window attaches, the platform's
 * own minute NumberPicker is found by resource name and given indexes 0 to 5 labelled "00" to
 * "50". Because the spinner then holds an index rather than a minute, every path that reports a
 * time, the button click and the time-change callback, multiplies the minute by 10 before passing
 * it on.
 */
package com.fendatec.app.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

public class MinuteIntervalTimePickerDialog extends TimePickerDialog {

    private final OnTimeSetListener timeSetListener;
    private boolean timeChangeEnabled = true;
    private TimePicker timePicker;

    public MinuteIntervalTimePickerDialog(Context context, OnTimeSetListener onTimeSetListener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, THEME_HOLO_LIGHT, onTimeSetListener, hourOfDay, 0, is24HourView);

        timeSetListener = onTimeSetListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // Looks up the platform's picker ids through the system resources. If that fails, the error
            // is printed and the spinner is left unchanged. timePicker may also stay null, in
            // which case onClick reports nothing.
            Resources systemResources = Resources.getSystem();
            timePicker = findViewById(systemResources.getIdentifier("timePicker", "id", "android"));

            NumberPicker mMinuteSpinner = timePicker.findViewById(systemResources.getIdentifier("minute", "id", "android"));

            mMinuteSpinner.setMinValue(0);
            // Six values, 0 to 5, one for each label built in the loop below; setDisplayedValues
            // needs as many labels as values.
            mMinuteSpinner.setMaxValue((60 / 10) - 1);
            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += 10) {
                // With i = 0, 10, ..., 50 this yields "00", "10", "20", "30", "40", "50".
                displayedValues.add(String.format("%02d", i));
            }

            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // intentionally empty
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first commits any value still being typed into a spinner before it is
        // read.
        if (timeSetListener != null && timePicker != null) {
            timePicker.clearFocus();
            if (which != DialogInterface.BUTTON_NEGATIVE) {
                // The spinner index becomes a minute here, for example index 3 gives 30; any
                // button other than negative reports the time.
                timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute() * 10);
            }
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (timeChangeEnabled) {
            // Same index-to-minute scaling as in onClick, so the base dialog sees real minutes,
            // for example 5 becomes 50.
            super.onTimeChanged(view, hourOfDay, minute * 10);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Only this int overload updates timeChangeEnabled, which starts true.
        super.setTitle(titleId);

        // time changes are only forwarded while no title is set
        timeChangeEnabled = titleId == 0;
    }
}
