// Stand-in for the meeting SDK's user action sheet: the sheet belongs to another module, so opening it hands the
// user ids and the list type to the fragment manager as the result "userActionSheet".
package us.zoom.proguard;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class UserActionHelper {
    private UserActionHelper() {
    }

    public static void showUserActionSheet(FragmentManager fm, long userId, long actionUserId, int type) {
        Bundle result = new Bundle();
        result.putLong("userId", userId);
        result.putLong("actionUserId", actionUserId);
        result.putInt("type", type);
        fm.setFragmentResult("userActionSheet", result);
    }
}
