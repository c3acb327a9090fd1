// Stand-in for the meeting SDK's buddy chip: the span marking a picked buddy's name in the pick box.
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Color;
import android.text.style.BackgroundColorSpan;

public class BuddyChipSpan extends BackgroundColorSpan {
    private BuddyItem buddyItem;

    public BuddyChipSpan(Context context, BuddyItem buddyItem) {
        super(Color.LTGRAY);
        this.buddyItem = buddyItem;
    }

    public BuddyItem getBuddyItem() {
        return buddyItem;
    }

    public void updateBuddyItem(BuddyItem buddyItem) {
        this.buddyItem = buddyItem;
    }

    /** the chip is drawn square here */
    public void setCornerRadius(int radius) {
    }
}
