// Stand-in for the meeting SDK's buddy item order: by sort key (else screen name), in the locale's collation.
package us.zoom.proguard;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class BuddyItemComparator implements Comparator<BuddyItem> {
    private final Collator collator;

    public BuddyItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    private static String key(BuddyItem item) {
        return item.sortKey != null ? item.sortKey : StringUtils.safeString(item.screenName);
    }

    @Override
    public int compare(BuddyItem a, BuddyItem b) {
        return collator.compare(key(a), key(b));
    }
}
