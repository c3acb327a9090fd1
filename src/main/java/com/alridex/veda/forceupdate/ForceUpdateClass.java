/*
 * Asks Google Play whether an immediate in-app update can run and, if so, starts the full-screen
 * update flow on the given activity. checkIsUpdateAvailable creates the AppUpdateManager and
 * queries update info. An available update that allows IMMEDIATE goes to startUpdate. Any other
 * result, including a failed query, calls the listener's onUpdateFailed.
 */
package com.alridex.veda.forceupdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class ForceUpdateClass implements InstallStateUpdatedListener {
    Activity context;
    AppUpdateManager appUpdateManager;
    Task<AppUpdateInfo> appUpdateInfoTask;
    Boolean isUpdateRequired = false;

    ForceUpdateListener listener;

    public ForceUpdateClass(Activity context, ForceUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must run before startUpdate, because this is the only place appUpdateManager is assigned.
     */
    public void checkIsUpdateAvailable() {
        appUpdateManager = AppUpdateManagerFactory.create(context.getApplicationContext());
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdate(appUpdateInfo, context);
            } else {
                listener.onUpdateFailed();
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> listener.onUpdateFailed());
    }

    public void startUpdate(AppUpdateInfo appUpdateInfo, Activity context) {
        try {
            // Request code 505 marks the result that comes back to the activity's
            // onActivityResult.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, context, 505);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            listener.onUpdateFailed();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onStateUpdate(@NonNull InstallState state) {
    }

    /**
     * Called when no immediate update is available or allowed, or when the update query fails.
     */
    public interface ForceUpdateListener {
        void onUpdateFailed();
    }
}
