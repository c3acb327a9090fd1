/*
 * An activity that can join a context session: when its intent carries a valid session type, it
 * attaches itself to a shared session manager and passes each lifecycle step on to it. onCreate
 * closes the activity at once if the main board is not initialized, the SDK conference app has not
 * been created, or there is no intent. When the meeting service reports multitask mode, night mode
 * is fixed on before the base context attaches, and dark-mode recreation is skipped so the UI
 * stays dark.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.annotation.ZmRoute;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ContextSessionManager;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.ContextSessionProvider;

@ZmRoute(path = "/videobox/activity/simpleMeeting")
public class SimpleInMeetingActivity extends SimpleActivity {
    /**
     * True only when onCreate attached this activity to the session manager. Every lifecycle
     * forward below depends on this flag, so the manager never sees an activity it did not attach.
     */
    private boolean mHasContextSession;

    @Override
    protected void attachBaseContext(Context newBase) {
        IZmMeetingService zmMeetingService = ModuleServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (zmMeetingService != null && zmMeetingService.isMultitaskEnabled()) {
            // Set before super.attachBaseContext so the delegate already has the local night mode
            // when the base context is attached.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the manager whether or not a session was attached.
        ContextSessionManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Mainboard mainboard = Mainboard.getMainboard();
        Intent intent = getIntent();
        if (mainboard == null || !mainboard.isInitialized() || !mainboard.getSdkMainBoard().isSDKConfAppCreated()
                || intent == null) {
            // super.onCreate must still run before finish, because the platform requires every
            // onCreate to call through to the parent.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        int sessionType = intent.getIntExtra("context_session_type", -1);
        // A value of -1 means the extra is absent. Values at or above the number of session types
        // are ignored, and the activity then runs without a session.
        if (sessionType != -1 && sessionType < ZmContextGroupSessionType.values().length) {
            mHasContextSession = true;
            // Attaching happens before super.onCreate, so the manager already holds this activity
            // when the parent's creation runs.
            ContextSessionManager.getInstance().attach(this, ZmContextGroupSessionType.values()[sessionType], ContextSessionProvider.getInstance());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onDestroy(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onPause(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onRestoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onResume(this);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHasContextSession) {
            ContextSessionManager.getInstance().onStop(this);
        }
    }

    @Override
    protected void recreateForDarkMode(int uiMode) {
        final IZmMeetingService zmMeetingService = ModuleServiceLocator.getInstance().getService(IZmMeetingService.class);
        if (zmMeetingService != null && zmMeetingService.isMultitaskEnabled()) {
            // In multitask mode night mode was pinned in attachBaseContext, so the activity is not
            // recreated when the system theme changes.
            return;
        }
        super.recreateForDarkMode(uiMode);
    }

}
