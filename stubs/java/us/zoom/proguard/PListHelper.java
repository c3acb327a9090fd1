// Stand-in for the meeting SDK's participant-list helper: which users are listed, and the grouping of rows (children
// under their parent; a person's devices by conference user id, the first shown and the others kept aside).
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.plist.view.PListItem;

public final class PListHelper {
    private PListHelper() {
    }

    public static boolean isUserValid(CmmUser user, boolean isE2E) {
        return user != null;
    }

    public static boolean isChildUserVisible(CmmUser user) {
        return true;
    }

    public static void addChildItem(PListItem item, HashMap<Long, ArrayList<PListItem>> childItems) {
        ArrayList<PListItem> children = childItems.get(item.parentUserId);
        if (children == null) {
            children = new ArrayList<>();
            childItems.put(item.parentUserId, children);
        }
        children.add(item);
    }

    public static void addViewItem(int instType, PListItem item, CmmUser user, HashMap<String, List<PListItem>> viewItems,
                                   IConfStatus confStatus) {
        String person = user.getConfUserID();
        List<PListItem> devices = viewItems.get(person);
        if (devices == null) {
            devices = new ArrayList<>();
            viewItems.put(person, devices);
        }
        // the local user's own device first
        if (confStatus != null && confStatus.isMyself(user.getNodeId())) {
            devices.add(0, item);
        } else {
            devices.add(item);
        }
    }

    public static void splitViewItems(HashMap<String, List<PListItem>> viewItems, ArrayList<PListItem> viewList,
                                      ArrayList<PListItem> excludeList) {
        for (List<PListItem> devices : viewItems.values()) {
            viewList.add(devices.get(0));
            excludeList.addAll(devices.subList(1, devices.size()));
        }
    }
}
