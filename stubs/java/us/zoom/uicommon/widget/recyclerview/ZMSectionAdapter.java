// Stand-in for the meeting SDK's sectioned list adapter: sections (name, key, area, items) and adding items to an
// existing section.
package us.zoom.uicommon.widget.recyclerview;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.SectionItem;

public class ZMSectionAdapter {
    private final List<Section<? extends SectionItem>> sections = new ArrayList<>();

    public List<Section<? extends SectionItem>> getSections() { return sections; }

    public enum Area {
        HEADER(0), BODY(1), FOOTER(2);

        public final int value;

        Area(int value) { this.value = value; }
    }

    public static class Section<T extends SectionItem> {
        public final String name;
        public final String key;
        public final int area;
        public final List<T> items = new ArrayList<>();

        public Section(String name, String key, int area, T item) {
            this(name, key, area, (List<? extends T>) null);
            items.add(item);
        }

        public Section(String name, String key, int area, List<? extends T> list) {
            this.name = name;
            this.key = key;
            this.area = area;
            if (list != null) items.addAll(list);
        }
    }

    /** Adds the items at the start or the end of the section; returns how many were added, or null for none. */
    @SuppressWarnings("unchecked")
    public Integer addItemsToExistSection(List<? extends SectionItem> list, Section<? extends SectionItem> exist, String name,
            String key, int area, int flags, boolean start, SectionTransactions.Transaction transaction) {
        if (list == null || list.isEmpty()) return null;
        List<SectionItem> items = (List<SectionItem>) exist.items;
        if (start) items.addAll(0, list); else items.addAll(list);
        if (transaction != null) transaction.onItemsAdded(list.size());
        return list.size();
    }
}
