/*
 * Five NumberPicker wheels hold a year (1900–2100), month, day, hour and minute. Changing the year
 * or month recomputes how many days the day wheel offers. setTime() loads a Date into the wheels,
 * and submit builds a Date from them in the default time zone, with seconds and milliseconds at
 * zero.
 */
package com.drametro.acyd.commonUtil.customview.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.drametro.acyd.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a year, month, day, hour and minute; it opens at the time last shown (first: now).
 */
public class TimePickerView extends BasePickerView {
    private final NumberPicker year, month, day, hour, minute;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context) {
        super(context, R.layout.pickerview_time);
        year = range(R.id.pickerview_year, 1900, 2100);
        month = range(R.id.pickerview_month, 1, 12);
        day = range(R.id.pickerview_day, 1, 31);
        hour = range(R.id.pickerview_hour, 0, 23);
        minute = range(R.id.pickerview_minute, 0, 59);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        setTime(new Date());
    }

    private NumberPicker range(int id, int min, int max) {
        NumberPicker picker = wheel(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits: month 3 shows "03" and minute 7 shows "07"; four-digit years
                // are unchanged.
                return String.format(Locale.getDefault(), "%02d", value);
            }
        });
        return picker;
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 count.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        // NumberPicker lowers a current value that is above the new maximum, so day 31 becomes 30
        // when the month changes to April; February 2024 ends at 29.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // The day range is fixed before the day is set, so a 31st is not clamped to a shorter
        // month that was shown before.
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) return;
        Calendar c = Calendar.getInstance();
        // Without clear(), the seconds and milliseconds of the current moment would carry into the
        // result.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        timeSelectListener.onTimeSelect(c.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
