// Stand-in for the meeting SDK's attendee row order: by name, in the locale's collation.
package us.zoom.proguard;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class AttendeeItemComparator implements Comparator<AttendeeItem> {
    private final Collator collator;

    public AttendeeItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    @Override
    public int compare(AttendeeItem a, AttendeeItem b) {
        return collator.compare(StringUtils.safeString(a.screenName), StringUtils.safeString(b.screenName));
    }
}
