// Stand-in for the meeting SDK's message-list module: a piece of a chat screen attached to its fragment.
package us.zoom.zmsg.dataflow;

import androidx.fragment.app.Fragment;

public interface MMFragmentModule {
    void attach(Fragment fragment, MMViewOwner owner);
}
