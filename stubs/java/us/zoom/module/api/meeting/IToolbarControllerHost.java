// Stand-in for the meeting SDK's toolbar-controller module service: tells whether an activity is the meeting screen.
package us.zoom.module.api.meeting;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface IToolbarControllerHost {
    boolean isConfActivity(@Nullable Activity activity);
}
