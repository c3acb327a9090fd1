// Stand-in for the meeting SDK's one-time join-before-host option data: whether participants may join before the host
// and how many minutes before the start; the row shows the minutes, or "Off".
package us.zoom.proguard;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

public class ScheduleJbhOptionData extends ScheduleSelectOptionData {
    private boolean jbhOn;
    private int jbhTime;

    public boolean isJbhOn() { return jbhOn; }
    public void setJbhOn(boolean value) { jbhOn = value; }
    public int getJbhTime() { return jbhTime; }
    public void setJbhTime(int value) { jbhTime = value; }

    @Override
    public String getActionText() {
        return jbhOn ? VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_jbh_minutes_before, jbhTime)
                : VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_jbh_off);
    }
}
