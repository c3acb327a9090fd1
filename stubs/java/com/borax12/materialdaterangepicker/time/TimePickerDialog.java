/*
 * Stand-in for MaterialDateRangePicker's time-range dialog (com.borax12.materialdaterangepicker.time.
 * TimePickerDialog, borax12/MaterialDateRangePicker), which is not served here. A framework
 * DialogFragment (shown with getFragmentManager() and a tag, as the app does) holding an AlertDialog
 * with a RadialPickerLayout of two TimePickers, start and end, set from newInstance / setStartTime /
 * setEndTime. OK calls OnTimeSetListener.onTimeSet with both chosen times; Cancel calls nothing. The
 * accent colour tints the two buttons; vibrate(false) stops the tick on each change.
 */
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

@SuppressWarnings("deprecation")
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener callback;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private boolean is24HourMode;
    private boolean vibrate = true;
    private Integer accentColor;
    private RadialPickerLayout pickerLayout;

    /**
     * A dialog that the framework rebuilds after a configuration change comes through this
     * constructor with no callback and every time at zero, because nothing is written to the
     * Bundle here. The library's dialog restores its times from savedInstanceState.
     */
    public TimePickerDialog() {
    }

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                               boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        dialog.startHour = hourOfDay;
        dialog.startMinute = minute;
        dialog.endHour = hourOfDay;
        dialog.endMinute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setStartTime(int hourOfDay, int minute) {
        startHour = hourOfDay;
        startMinute = minute;
        if (pickerLayout != null) {
            pickerLayout.setStartTime(hourOfDay, minute);
        }
    }

    public void setEndTime(int hourOfDay, int minute) {
        endHour = hourOfDay;
        endMinute = minute;
        if (pickerLayout != null) {
            pickerLayout.setEndTime(hourOfDay, minute);
        }
    }

    /**
     * Here the accent colour only tints the text of the OK and Cancel buttons. The library's
     * dialog also paints its header and clock selector with it.
     */
    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        if (pickerLayout != null) {
            pickerLayout.setVibrate(vibrate);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pickerLayout = new RadialPickerLayout(getActivity(), is24HourMode);
        pickerLayout.setStartTime(startHour, startMinute);
        pickerLayout.setEndTime(endHour, endMinute);
        pickerLayout.setVibrate(vibrate);

        ScrollView scroller = new ScrollView(getActivity());
        scroller.addView(pickerLayout);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(scroller)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        notifyTimeSet();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (accentColor != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    tint(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    tint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
                }
            });
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pickerLayout = null;
    }

    private void tint(Button button) {
        if (button != null) {
            button.setTextColor(accentColor);
        }
    }

    private void notifyTimeSet() {
        if (pickerLayout == null) {
            return;
        }
        startHour = pickerLayout.getStartHour();
        startMinute = pickerLayout.getStartMinute();
        endHour = pickerLayout.getEndHour();
        endMinute = pickerLayout.getEndMinute();
        if (callback != null) {
            callback.onTimeSet(pickerLayout, startHour, startMinute, endHour, endMinute);
        }
    }
}
