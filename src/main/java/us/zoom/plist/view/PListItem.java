package us.zoom.plist.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.proguard.LocaleHelper2;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

/**
 * One row of the participant list: a conference user (name, role, ids), or with a null user a label row
 * (labelType 1 remote admin, 2 assistant admin) whose name the list sets.
 */
public class PListItem {
    private static final String ROW_TAG = "PListItemRow";

    public long userId;
    public long uuid;
    public long parentUserId;
    /** The user's E2E id: conference user id plus device id. */
    @NonNull
    public String key = "";
    public int labelType;
    @Nullable
    public String screenName;
    public boolean isHost;
    public boolean isCoHost;
    private boolean isWebinar;

    public PListItem(@Nullable CmmUser user) {
        if (user == null) {
            return;
        }
        userId = user.getNodeId();
        uuid = user.getUniqueUserID();
        parentUserId = user.getParentUserId();
        key = user.getConfUserID() + user.getUserDeviceId();
        screenName = user.getScreenName();
        isHost = user.isHost();
        isCoHost = user.isCoHost();
    }

    public void setWebinar(boolean webinar) {
        isWebinar = webinar;
    }

    public void setUpdated(boolean updated) {
    }

    public boolean isChildUser() {
        return parentUserId != 0;
    }

    /** In webinars every panelist row opens the user's action sheet. */
    public boolean isDirectActionItem() {
        return isWebinar && labelType == 0;
    }

    /** A user with no name yet shows as a hidden row. */
    public boolean isHidden() {
        return labelType == 0 && StringUtils.isEmptyOrNull(screenName);
    }

    public boolean matchesFilter(@Nullable String filter) {
        return StringUtils.isEmptyOrNull(filter)
                || (screenName != null && screenName.toLowerCase(LocaleHelper2.getLocale()).contains(filter));
    }

    @NonNull
    public View buildView(@NonNull Context context, @Nullable View view, int e2eCount) {
        String role = isHost ? context.getString(R.string.zm_plist_role_host)
                : isCoHost ? context.getString(R.string.zm_plist_role_cohost) : "";
        return bindRow(context, view, screenName, role);
    }

    @NonNull
    public View buildHiddenView(@NonNull Context context, @Nullable View view, int e2eCount) {
        return bindRow(context, view, "", "");
    }

    /** The row every section of the list shows: a name and a description. */
    @NonNull
    public static View bindRow(@NonNull Context context, @Nullable View view, @Nullable String name,
                               @Nullable String description) {
        if (view == null || !ROW_TAG.equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_item, null);
            view.setTag(ROW_TAG);
        }
        ((TextView) view.findViewById(R.id.txtScreenName)).setText(name);
        ((TextView) view.findViewById(R.id.txtRole)).setText(description);
        return view;
    }
}
