// Stand-in for the meeting SDK's toolbar controller: the intents sent to the activity's toolbar, kept in its view model.
package us.zoom.meeting.toolbar.controller;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ToolbarIntent;

public final class ButtonStyles {
    public static class ToolbarViewModel extends ViewModel {
        public final List<ToolbarIntent> intents = new ArrayList<>();
    }

    private ButtonStyles() {
    }

    public static void sendIntent(@Nullable FragmentActivity activity, ToolbarIntent intent) {
        if (activity != null) new ViewModelProvider(activity).get(ToolbarViewModel.class).intents.add(intent);
    }
}
