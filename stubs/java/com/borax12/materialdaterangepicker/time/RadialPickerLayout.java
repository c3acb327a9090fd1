/*
 * Stand-in for MaterialDateRangePicker's picker view (com.borax12.materialdaterangepicker.time.
 * RadialPickerLayout); the library is not served here. Instead of the radial clock it is a vertical
 * layout with two android.widget.TimePickers, "From" and "To"; the stand-in TimePickerDialog shows it
 * and hands it to OnTimeSetListener.onTimeSet.
 */
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

public class RadialPickerLayout extends LinearLayout {

    private final TimePicker startPicker;
    private final TimePicker endPicker;
    private boolean vibrate = true;

    /**
     * Unlike the library's view, which can be built from XML through a Context and AttributeSet
     * constructor, this one is made only in code, and its 24-hour mode is fixed when it is
     * created.
     */
    RadialPickerLayout(Context context, boolean is24HourMode) {
        super(context);
        setOrientation(VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, 0);

        startPicker = addPicker(context, "From", is24HourMode);
        endPicker = addPicker(context, "To", is24HourMode);
    }

    private TimePicker addPicker(Context context, String label, boolean is24HourMode) {
        TextView title = new TextView(context);
        title.setText(label);
        title.setTextSize(16);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TimePicker picker = new TimePicker(context);
        picker.setIs24HourView(is24HourMode);
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (vibrate) {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    void setStartTime(int hourOfDay, int minute) {
        startPicker.setHour(hourOfDay);
        startPicker.setMinute(minute);
    }

    void setEndTime(int hourOfDay, int minute) {
        endPicker.setHour(hourOfDay);
        endPicker.setMinute(minute);
    }

    int getStartHour() {
        return startPicker.getHour();
    }

    int getStartMinute() {
        return startPicker.getMinute();
    }

    int getEndHour() {
        return endPicker.getHour();
    }

    int getEndMinute() {
        return endPicker.getMinute();
    }
}
