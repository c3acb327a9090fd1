// Stand-in for the meeting SDK's contact-name comparator: orders contacts by screen name in the given locale.
package us.zoom.zimmsg.contacts;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class LocaleNameComparator implements Comparator<MMSelectContactsListItem> {
    private final Collator collator;

    public LocaleNameComparator(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    @Override
    public int compare(MMSelectContactsListItem a, MMSelectContactsListItem b) {
        String x = a.getScreenName() == null ? "" : a.getScreenName();
        String y = b.getScreenName() == null ? "" : b.getScreenName();
        return collator.compare(x, y);
    }
}
