// Stand-in for the meeting SDK's view binding of the remote-control mouse (layout zm_remote_control_mouse, merged
// into its ConstraintLayout container).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

public final class RemoteControlMouseBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final ImageView remoteControlMouse;

    private RemoteControlMouseBinding(@NonNull ViewGroup rootView, @NonNull ImageView remoteControlMouse) {
        this.rootView = rootView;
        this.remoteControlMouse = remoteControlMouse;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoteControlMouseBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        layoutInflater.inflate(R.layout.zm_remote_control_mouse, parent);
        // A missing remoteControlMouse view gives a null field in this stub, unlike generated view
        // binding, which throws NullPointerException.
        return new RemoteControlMouseBinding(parent, parent.findViewById(R.id.remoteControlMouse));
    }
}
