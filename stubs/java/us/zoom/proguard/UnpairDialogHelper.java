// Stand-in for the meeting SDK's unpair-room dialog (see DialogTags).
package us.zoom.proguard;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class UnpairDialogHelper {
    private UnpairDialogHelper() {
    }

    public static void show(FragmentManager fm, String docName, String docId, boolean inCanvas, String zrName) {
        Bundle args = new Bundle();
        args.putString("docName", docName);
        args.putString("docId", docId);
        args.putBoolean("inCanvas", inCanvas);
        args.putString("zrName", zrName);
        DialogTags.show(fm, "UnpairDialog", args);
    }
}
