// Stand-in for the meeting SDK's host that hands out its fragment managers by type (1: the container's).
package us.zoom.zimmsg.contacts;

import androidx.fragment.app.FragmentManager;

public interface ContactsFragmentManagerHost {
    FragmentManager getFragmentManagerByType(int type);
}
