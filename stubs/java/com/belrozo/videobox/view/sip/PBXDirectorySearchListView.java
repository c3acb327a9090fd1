// Stand-in for the meeting SDK's phone directory search list: filters the directory (BuddyDataManager) by the typed text and lists the matching contacts.
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BuddyDataManager;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class PBXDirectorySearchListView extends ListView {
    private final List<ZmBuddyMetaInfo> data = new ArrayList<>();
    private String filter;
    private int filterType;

    public PBXDirectorySearchListView(Context context) {
        super(context);
    }

    public PBXDirectorySearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isSameFilter(String text) {
        return text == null ? filter == null : text.equals(filter);
    }

    public void filter(String text) {
        filter = text;
        refreshData();
    }

    public void refreshData() {
        data.clear();
        if (filter != null && !filter.isEmpty()) {
            data.addAll(BuddyDataManager.getInstance().search(filter));
        }
        List<String> names = new ArrayList<>();
        for (ZmBuddyMetaInfo item : data) names.add(item.getScreenName());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public boolean hasData() {
        return !data.isEmpty();
    }

    public Object getDataItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void onLocalSearchResponse(String key, List<String> contacts) {
        if (isSameFilter(key)) refreshData();
    }

    public void onResume() {
    }
}
