// Stand-in for the meeting SDK's host activity of a single fragment: starts it with the fragment's class name.
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

public class SimpleActivity extends ZMActivity {
    public static final String ARG_FRAGMENT_NAME = "fragmentClass";
    public static final String ARG_FRAGMENT_ARGS = "fragmentArguments";

    public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode, int animType,
            boolean fullScreen, int flags) {
        Intent intent = new Intent(fragment.requireContext(), SimpleActivity.class)
                .putExtra(ARG_FRAGMENT_NAME, fragmentClass)
                .putExtra(ARG_FRAGMENT_ARGS, args);
        fragment.startActivityForResult(intent, requestCode);
    }
}
