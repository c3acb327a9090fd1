// Stand-in for the meeting SDK's contact number picker: lists a contact's numbers in a dialog.
package us.zoom.proguard;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentManager;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public final class BuddyMenuHelper {
    private BuddyMenuHelper() {
    }

    /**
     * This stub ignores requestCode and phoneOnly, and the listed numbers do nothing when tapped.
     */
    public static void show(FragmentManager fragmentManager, ZmBuddyMetaInfo item, int requestCode, boolean phoneOnly) {
        if (fragmentManager == null || item == null || item.getContact() == null || fragmentManager.getFragments().isEmpty()) {
            return;
        }
        CharSequence[] numbers = item.getContact().getPhoneNumberList().toArray(new CharSequence[0]);
        new AlertDialog.Builder(fragmentManager.getFragments().get(0).requireContext())
                .setTitle(item.getScreenName())
                .setItems(numbers, null)
                .show();
    }
}
