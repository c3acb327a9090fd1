// Stand-in for the meeting SDK's avatar view: shows the name's initial (and keeps the picture path it was given).
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AvatarView extends TextView {
    private ParamsBuilder params;

    public AvatarView(Context context) { super(context); setGravity(Gravity.CENTER); }
    public AvatarView(Context context, AttributeSet attrs) { super(context, attrs); setGravity(Gravity.CENTER); }

    public void show(ParamsBuilder params) {
        this.params = params;
        String name = params.name == null ? "" : params.name.trim();
        setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
    }

    public String getShownName() { return params == null ? null : params.name; }
    public String getShownPath() { return params == null ? null : params.path; }

    public static class ParamsBuilder {
        final int type;
        final boolean round;
        String name;
        String jid;
        String path;

        public ParamsBuilder(int type, boolean round) {
            this.type = type;
            this.round = round;
        }

        public ParamsBuilder setNameAndJid(String name, String jid) {
            this.name = name;
            this.jid = jid;
            return this;
        }

        public ParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
