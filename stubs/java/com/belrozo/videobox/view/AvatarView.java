// Stand-in for the meeting SDK's avatar view: shows a contact's image resource, or the initial of the name.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AvatarView extends TextView {
    private ParamsBuilder shown;
    private AvatarParams params;

    public AvatarView(Context context) { this(context, null); }
    public AvatarView(Context context, AttributeSet attrs) { super(context, attrs); setGravity(Gravity.CENTER); }

    private static String initialOf(String name) {
        String n = name == null ? "" : name.trim();
        return n.isEmpty() ? "" : n.substring(0, 1).toUpperCase();
    }

    public void show(ParamsBuilder params) {
        this.shown = params;
        setText(initialOf(params.name));
    }

    public String getShownName() { return shown == null ? null : shown.name; }
    public String getShownPath() { return shown == null ? null : shown.path; }

    public void loadAvatar(AvatarParams params) {
        this.params = params;
        if (params.resId != 0) {
            setBackgroundResource(params.resId);
            setText("");
        } else {
            setBackground(null);
            setText(initialOf(params.name));
        }
    }

    public AvatarParams getParams() { return params; }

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

    public static class AvatarParams {
        private String name;
        private String url;
        private int resId;

        public AvatarParams() {
        }

        public AvatarParams(int resId, boolean round) { this.resId = resId; }

        public AvatarParams setNameAndJid(String name, String jid) { return setName(name, jid); }

        public AvatarParams setName(String name, String id) {
            this.name = name;
            return this;
        }

        public AvatarParams setPath(String url) {
            this.url = url;
            return this;
        }

        public AvatarParams setResource(int resId, String bgName) {
            this.resId = resId;
            return this;
        }

        public String getName() { return name; }
        public int getResId() { return resId; }
    }
}
