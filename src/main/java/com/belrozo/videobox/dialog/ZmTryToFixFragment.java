/*
 * Screen with two actions. Back finishes the host activity; the quick-go-to action opens the
 * system app-info settings page for the Android System WebView package and then finishes the host
 * activity.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

public class ZmTryToFixFragment extends ZMFragment  {
    /**
     * Finishes the whole host activity, not just this fragment; does nothing once the fragment is
     * detached.
     */
    private void finishSelf() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void openAppInfoOfAndroidSystemWebView() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects which app's details screen the settings action opens.
        final Uri uriAndroidSystemWebView = Uri.fromParts("package", "com.google.android.webview", null);
        intent.setData(uriAndroidSystemWebView);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A failed launch is reported rather than thrown, so the click handler still goes on to
        // finish the activity.
        try {
            ActivityLauncher.startActivity(activity, intent);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_zm_try_to_fix_layout, container, false);
        View toolbarBack = root.findViewById(R.id.fix_btn_back);
        if (toolbarBack != null) {
            toolbarBack.setOnClickListener(v -> finishSelf());
        }

        View quickGoto = root.findViewById(R.id.fix_quick_goto);
        if (quickGoto != null) {
            // The activity is finished right after the launch attempt, whether or not the settings
            // page opened.
            quickGoto.setOnClickListener(v -> {
                openAppInfoOfAndroidSystemWebView();
                finishSelf();
            });
        }

        return root;
    }
}
