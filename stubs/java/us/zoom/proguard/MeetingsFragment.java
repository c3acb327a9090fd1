// Stand-in for the meeting SDK's meetings page (no content here).
package us.zoom.proguard;

import us.zoom.uicommon.fragment.ZMFragment;

public class MeetingsFragment extends ZMFragment {
}
