// Stand-in for the meeting SDK's avatar view: shows a contact's image resource, or the initial of the name.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class AvatarView extends FrameLayout {
    private final ImageView image;
    private final TextView initial;
    private AvatarParams params;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        initial = new TextView(context);
        addView(image);
        addView(initial);
    }

    public void loadAvatar(AvatarParams params) {
        this.params = params;
        if (params.resId != 0) {
            image.setImageResource(params.resId);
            initial.setText("");
        } else {
            image.setImageDrawable(null);
            initial.setText(params.name == null || params.name.isEmpty() ? "" : params.name.substring(0, 1));
        }
    }

    public AvatarParams getParams() {
        return params;
    }

    public static class AvatarParams {
        private String name;
        private String url;
        private int resId;

        public AvatarParams() {
        }

        public AvatarParams(int resId, boolean round) {
            this.resId = resId;
        }

        public AvatarParams setNameAndJid(String name, String jid) {
            return setName(name, jid);
        }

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

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }
    }
}
