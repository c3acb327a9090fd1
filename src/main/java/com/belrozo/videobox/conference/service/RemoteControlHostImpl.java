/*
 * Implements the remote-control host interface, registered under a route so other modules can look
 * it up, by mapping remote-control events onto the meeting UI. Status changes become intents for
 * the switch-scene view model or for toolbar button styles. Annotation queries and resets go to
 * the annotation manager, and toolbar refreshes go through the share view model's live data.
 * Several methods take the hosting activity and do nothing, or return false, when the needed view
 * model or instance is missing.
 */
package com.belrozo.videobox.conference.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.annotation.ZmRoute;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.meeting.toolbar.controller.ButtonStyles;
import us.zoom.module.api.meeting.IRemoteControlHost;
import us.zoom.proguard.BaseShareViewModel;
import us.zoom.proguard.ConfMutableLiveData;
import us.zoom.proguard.ExtralStateIntent;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ShareToolbarIntent;
import us.zoom.proguard.ShareViewModel;
import us.zoom.proguard.SwitchSceneHelper;
import us.zoom.proguard.SwitchSceneViewModel;
import us.zoom.proguard.ToolbarIntent;
import us.zoom.proguard.ViewModelStoreManager;
import us.zoom.proguard.ZoomDocsModule;
import us.zoom.switchscene.data.ExtralState;

@ZmRoute(group = "remotecontrol", name = "IRemoteControlHost", path = "/meeting/remotecontrol")
public class RemoteControlHostImpl implements IRemoteControlHost {
    private static final String TAG = "RemoteControlHostImpl";

    @Override
    public boolean isInControlingStatus(@Nullable FragmentActivity activity) {
        // A null activity, or an activity without a switch-scene view model, counts as not
        // controlling.
        if (activity != null) {
            SwitchSceneViewModel remoteControlVm = SwitchSceneHelper.getViewModel(activity);
            return remoteControlVm != null && remoteControlVm.isInRemoteControl();
        }
        return false;
    }

    @Override
    public void notifyControlingStatusChangedForSwitchscene(@Nullable FragmentActivity activity, boolean controlRequesting) {
        if (activity != null) {
            SwitchSceneViewModel remoteControlVm = SwitchSceneHelper.getViewModel(activity);
            if (remoteControlVm != null) {
                // Wraps the flag in the remote-control extra state for the switch-scene view model
                // to handle.
                remoteControlVm.handleIntent(new ExtralStateIntent(ExtralState.ShareExtralStateForRemoteControl, controlRequesting));
            }
        }
    }

    @Override
    public void notifyControlingStatusChangedForToolbar(@Nullable FragmentActivity activity, boolean controlRequesting) {
        // Start and stop use different intent families: starting sends a share-toolbar intent,
        // stopping a general toolbar intent. The activity is passed on even when null.
        if (controlRequesting) {
            ButtonStyles.sendIntent(activity, ShareToolbarIntent.RemoteControlStarted.INSTANCE);
        } else {
            ButtonStyles.sendIntent(activity, ToolbarIntent.RemoteControlStopped.INSTANCE);
        }
    }

    @Override
    public void notifyRemoteControlPrivilegeChangedForToolbar(@Nullable FragmentActivity activity, boolean grantedPrivileges) {
        // Granted and revoked map to two separate toolbar intents rather than one intent carrying
        // the flag.
        if (grantedPrivileges) {
            ButtonStyles.sendIntent(activity, ToolbarIntent.RemoteControlPrivilegeGranted.INSTANCE);
        } else {
            ButtonStyles.sendIntent(activity, ToolbarIntent.RemoteControlPrivilegeRevoked.INSTANCE);
        }
    }

    @Override
    public boolean isInTextBoxAnnotation() {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        // With no annotation instance there can be no text box, so the answer is false.
        if (annotationInstance == null) {
            return false;
        }
        return annotationInstance.getAnnoDataMgr().isTextBox();
    }

    @Override
    public void closeAnnotationView(@Nullable FragmentActivity activity) {
        // The view model is looked up under the BaseShareViewModel class name and cast to
        // ShareViewModel; a null result means there is nothing to close.
        ShareViewModel holder = (ShareViewModel) ViewModelStoreManager.getInstance().getViewModel(activity, BaseShareViewModel.class.getName());
        if (holder != null) {
            holder.closeAnnotation();
        }
    }

    @Override
    public void resetAnnotationTool() {
        AnnoUtil.resetTool();
    }

    @Override
    public void refreshToolbar(@Nullable FragmentActivity activity) {
        ShareViewModel holder = (ShareViewModel) ViewModelStoreManager.getInstance().getViewModel(activity, BaseShareViewModel.class.getName());
        if (holder != null) {
            // Setting true on the refresh-toolbar live data is the refresh signal; a missing view
            // model or live data skips it.
            ConfMutableLiveData<Boolean> liveData = holder.getMutableLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
            if (liveData != null) {
                liveData.setValue(true);
            }
        }
    }

    @Override
    public <T> void onMessageReceived(@NonNull ModuleMessage<T> msg) {

    }

    @Nullable
    @Override
    public ZoomDocsModule createModule(@NonNull ZmMainboardType zmMainboardType) {
        // This host supplies no module instance.
        return null;
    }

    @NonNull
    @Override
    public String getModuleName() {
        // The log tag doubles as the module name.
        return TAG;
    }
}
