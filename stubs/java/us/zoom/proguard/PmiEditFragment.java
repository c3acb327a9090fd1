// Stand-in for the meeting SDK's personal-meeting edit page (no content here).
package us.zoom.proguard;

import us.zoom.uicommon.fragment.ZMFragment;

public class PmiEditFragment extends ZMFragment {
}
