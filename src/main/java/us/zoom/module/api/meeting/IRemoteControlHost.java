/*
 * Declares the hooks a remote-control host must provide: closing the annotation view, refreshing
 * the toolbar, querying or resetting the annotation tool, and passing controlling-status and
 * privilege changes to the toolbar and scene switcher. The activity parameters are marked
 * nullable.
 */
package us.zoom.module.api.meeting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.bridge.template.IZmService;

public interface IRemoteControlHost extends IZmService {

    void closeAnnotationView(@Nullable FragmentActivity activity);

    void refreshToolbar(@Nullable FragmentActivity activity);

    boolean isInTextBoxAnnotation();

    void resetAnnotationTool();

    boolean isInControlingStatus(@Nullable FragmentActivity activity);

    void notifyControlingStatusChangedForToolbar(@Nullable FragmentActivity activity, boolean isControling);

    void notifyControlingStatusChangedForSwitchscene(@Nullable FragmentActivity activity, boolean isControling);

    void notifyRemoteControlPrivilegeChangedForToolbar(@Nullable FragmentActivity activity, boolean enabled);

}
