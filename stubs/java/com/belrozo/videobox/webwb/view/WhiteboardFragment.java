// Stand-in for the meeting SDK's whiteboard viewer: an empty fragment (the whiteboard is a web app).
package com.belrozo.videobox.webwb.view;

import androidx.fragment.app.Fragment;

public class WhiteboardFragment extends Fragment {
}
