// Stand-in for the meeting SDK's scene helper: the activity's scene view model.
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class SwitchSceneHelper {
    private SwitchSceneHelper() {
    }

    @Nullable
    public static SwitchSceneViewModel getViewModel(@Nullable FragmentActivity activity) {
        return activity == null ? null : new ViewModelProvider(activity).get(SwitchSceneViewModel.class);
    }
}
