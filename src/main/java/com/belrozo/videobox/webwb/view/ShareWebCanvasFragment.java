/*
 * The concrete in-meeting web canvas: the whiteboard's canvas shown in the meeting's share scene.
 */
package com.belrozo.videobox.webwb.view;

import androidx.annotation.NonNull;

import us.zoom.switchscene.ui.data.MainInsideScene;

public class ShareWebCanvasFragment extends MeetingWebCanvasFragment {
    @Override
    @NonNull MainInsideScene createInsideScene() {
        return MainInsideScene.ShareScene;
    }
}
