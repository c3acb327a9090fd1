// Stand-in for the meeting SDK's reset-contact-link sheet view binding (hand-written like the generated ones).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

public final class ResetLinkDialogBinding implements ViewBinding {
    private final View rootView;
    public final View btnResetLink;
    public final View btnCancel;

    private ResetLinkDialogBinding(View root) {
        rootView = root;
        // Missing buttons leave null fields in this stub, unlike generated view binding, which
        // throws NullPointerException.
        btnResetLink = root.findViewById(R.id.btnResetLink);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ResetLinkDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.zm_reset_link_dialog, parent, false);
        if (attach) parent.addView(root);
        return new ResetLinkDialogBinding(root);
    }
}
