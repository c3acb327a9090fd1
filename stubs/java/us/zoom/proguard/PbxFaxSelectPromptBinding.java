// Stand-in for the meeting SDK's generated view binding of the attach-menu header layout (zm_pbx_fax_select_prompt).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class PbxFaxSelectPromptBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView txtPromptMsg;

    private PbxFaxSelectPromptBinding(LinearLayout rootView, TextView txtPromptMsg) {
        this.rootView = rootView;
        this.txtPromptMsg = txtPromptMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PbxFaxSelectPromptBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.zm_pbx_fax_select_prompt, null, false);
        TextView txtPromptMsg = ViewBindings.findChildViewById(view, R.id.txtPromptMsg);
        if (txtPromptMsg == null) {
            throw new NullPointerException("Missing required view in zm_pbx_fax_select_prompt");
        }
        return new PbxFaxSelectPromptBinding((LinearLayout) view, txtPromptMsg);
    }
}
