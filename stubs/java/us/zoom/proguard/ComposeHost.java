// Stand-in for the meeting SDK's host of Compose pages: the activity the pages are shown in.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

public interface ComposeHost {
    FragmentActivity getAttachedActivity();
}
