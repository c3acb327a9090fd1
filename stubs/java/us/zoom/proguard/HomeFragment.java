// Stand-in for the meeting SDK's home page, the host of the tablet meeting toolbar (no content here).
package us.zoom.proguard;

import us.zoom.uicommon.fragment.ZMFragment;

public class HomeFragment extends ZMFragment {
}
