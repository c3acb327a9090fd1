// Stand-in for the meeting SDK's single-fragment host activity: shows the fragment class named in its intent, with its arguments.
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

public class SimpleActivity extends ZMActivity {
    public static final String ARG_FRAGMENT = "fragmentClass";
    public static final String ARG_FRAGMENT_NAME = ARG_FRAGMENT;
    public static final String ARG_ARGUMENTS = "fragmentArguments";
    public static final String ARG_FRAGMENT_ARGS = ARG_ARGUMENTS;

    /** A hosted fragment that handles back itself. */
    public interface BackPressHandler {
        boolean onBackPressed();
    }

    private static Intent newIntent(android.content.Context context, String fragmentClass, Bundle args) {
        return new Intent(context, SimpleActivity.class)
                .putExtra(ARG_FRAGMENT, fragmentClass)
                .putExtra(ARG_ARGUMENTS, args);
    }

    /** The result comes back to the fragment. */
    public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivityForResult(newIntent(fragment.getContext(), fragmentClass, args), requestCode);
    }

    public static void show(ZMActivity activity, String fragmentClass, Bundle args, int requestCode) {
        show((android.app.Activity) activity, fragmentClass, args, requestCode, false, false);
    }

    public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode, int animType,
            boolean fullScreen, int flags) {
        show(fragment, fragmentClass, args, requestCode);
    }

    public static void show(ZMActivity activity, String fragmentClass, Bundle args, int requestCode, boolean fullScreen) {
        show((android.app.Activity) activity, fragmentClass, args, requestCode, fullScreen, false);
    }

    public static void show(ZMActivity activity, String fragmentClass, Bundle args, int requestCode, int animType,
            boolean fullScreen, int flags) {
        show((android.app.Activity) activity, fragmentClass, args, requestCode, fullScreen, false);
    }

    public static void show(android.app.Activity activity, String fragmentClass, Bundle args, int requestCode,
            boolean fullScreen, boolean animate) {
        activity.startActivityForResult(newIntent(activity, fragmentClass, args), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.view.View.generateViewId());
        setContentView(content);
        String name = getIntent().getStringExtra(ARG_FRAGMENT);
        if (savedInstanceState == null && name != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(getIntent().getBundleExtra(ARG_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
