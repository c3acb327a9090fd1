// Stand-in for the meeting SDK's permission rationale: a dialog saying which permission is needed.
package us.zoom.proguard;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentManager;

public final class PermissionRationaleDialog {
    private PermissionRationaleDialog() {
    }

    public static void show(FragmentManager fragmentManager, String permission) {
        if (fragmentManager == null || fragmentManager.getFragments().isEmpty()) return;
        new AlertDialog.Builder(fragmentManager.getFragments().get(0).requireContext())
                .setMessage(permission)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
