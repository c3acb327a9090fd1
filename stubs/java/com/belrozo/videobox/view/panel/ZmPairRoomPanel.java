// Stand-in for the meeting SDK's pair-room panel: a button that pairs a room, or unpairs the paired one.
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.proguard.PairRoomActionListener;

public class ZmPairRoomPanel extends Button {
    private PairRoomActionListener listener;

    public ZmPairRoomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener == null) return;
            if (ZmZRMgr.getInstance().hasPairedZRInfo()) listener.onClickUnPairZR(); else listener.onClickPairZR();
        });
    }

    public void setListener(PairRoomActionListener listener) { this.listener = listener; }

    public void refresh() {
        setText(ZmZRMgr.getInstance().getZRName());
        setSelected(ZmZRMgr.getInstance().hasPairedZRInfo());
    }
}
