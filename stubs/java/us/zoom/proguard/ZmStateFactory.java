// Stand-in for the meeting SDK's screen starter: opens the select-contacts screen for a result (an intent whose
// extras carry the options; the screen itself belongs to the contacts module).
package us.zoom.proguard;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class ZmStateFactory {
    public static final String ACTION_SELECT_CONTACTS = "us.zoom.zimmsg.action.SELECT_CONTACTS";

    private ZmStateFactory() {
    }

    /** a message screen's state (nothing is kept in it here) */
    public static final class State {
    }

    public static State create(boolean restored) {
        return new State();
    }

    public static void showContactsSelect(Fragment fragment, String title, boolean multiSelect, boolean onlySameOrg,
            boolean includeChannels, int maxSelect, boolean includeRobots, int requestCode, boolean showNote,
            boolean onlyBuddies, String preSelectedId, ArrayList<String> preSelected, ArrayList<String> disabled) {
        Intent intent = new Intent(ACTION_SELECT_CONTACTS)
                .putExtra("title", title)
                .putExtra("multiSelect", multiSelect)
                .putExtra("includeChannels", includeChannels)
                .putExtra("maxSelect", maxSelect);
        fragment.startActivityForResult(intent, requestCode);
    }
}
