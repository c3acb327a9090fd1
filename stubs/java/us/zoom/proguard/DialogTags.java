// Stand-in for the meeting SDK's small meeting dialogs (unpair room, microphone permission, in-meeting tip): an empty
// dialog fragment under the dialog's tag, its values in the arguments.
package us.zoom.proguard;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

final class DialogTags {
    private DialogTags() {
    }

    static void show(FragmentManager fm, String tag, Bundle args) {
        if (fm.isStateSaved()) return;
        DialogFragment dialog = new DialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }
}
