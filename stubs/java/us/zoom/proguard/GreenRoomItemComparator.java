// Stand-in for the meeting SDK's green-room row order: by name, in the locale's collation.
package us.zoom.proguard;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GreenRoomItemComparator implements Comparator<GreenRoomAttendeeItem> {
    private final Collator collator;

    public GreenRoomItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    public static void prepareSortKeys(List<GreenRoomAttendeeItem> items) {
        for (GreenRoomAttendeeItem item : items) item.sortKey = StringUtils.safeString(item.screenName);
    }

    @Override
    public int compare(GreenRoomAttendeeItem a, GreenRoomAttendeeItem b) {
        return collator.compare(a.sortKey, b.sortKey);
    }
}
