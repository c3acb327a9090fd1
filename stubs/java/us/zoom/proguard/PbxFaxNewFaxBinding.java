// Stand-in for the meeting SDK's generated view binding of the new-fax layout (zm_pbx_fax_new_fax).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.sip.PBXDirectorySearchListView;

import us.zoom.uicommon.widget.view.ZMKeyboardDetector;
import us.zoom.videomeetings.R;

public final class PbxFaxNewFaxBinding implements ViewBinding {
    private final View rootView;
    public final Button btnCancel;
    public final Button btnSend;
    public final TextView tvFrom;
    public final EditText edtTo;
    public final PBXDirectorySearchListView directoryListView;
    public final View btnAddAttachment;
    public final Group gpAddAttachment;
    public final Group gpAttachments;
    public final TextView tvAttachmentsDesc;
    public final Button btnEdit;
    public final RecyclerView rvAttachments;
    public final ZMKeyboardDetector keyboardDetector;

    private PbxFaxNewFaxBinding(View rootView, Button btnCancel, Button btnSend, TextView tvFrom, EditText edtTo,
                                PBXDirectorySearchListView directoryListView, View btnAddAttachment, Group gpAddAttachment,
                                Group gpAttachments, TextView tvAttachmentsDesc, Button btnEdit, RecyclerView rvAttachments,
                                ZMKeyboardDetector keyboardDetector) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.tvFrom = tvFrom;
        this.edtTo = edtTo;
        this.directoryListView = directoryListView;
        this.btnAddAttachment = btnAddAttachment;
        this.gpAddAttachment = gpAddAttachment;
        this.gpAttachments = gpAttachments;
        this.tvAttachmentsDesc = tvAttachmentsDesc;
        this.btnEdit = btnEdit;
        this.rvAttachments = rvAttachments;
        this.keyboardDetector = keyboardDetector;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PbxFaxNewFaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.zm_pbx_fax_new_fax, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static PbxFaxNewFaxBinding bind(@NonNull View view) {
        Button btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel);
        Button btnSend = ViewBindings.findChildViewById(view, R.id.btnSend);
        TextView tvFrom = ViewBindings.findChildViewById(view, R.id.tvFrom);
        EditText edtTo = ViewBindings.findChildViewById(view, R.id.edtTo);
        PBXDirectorySearchListView directory = ViewBindings.findChildViewById(view, R.id.directoryListView);
        View btnAddAttachment = ViewBindings.findChildViewById(view, R.id.btnAddAttachment);
        Group gpAddAttachment = ViewBindings.findChildViewById(view, R.id.gpAddAttachment);
        Group gpAttachments = ViewBindings.findChildViewById(view, R.id.gpAttachments);
        TextView tvAttachmentsDesc = ViewBindings.findChildViewById(view, R.id.tvAttachmentsDesc);
        Button btnEdit = ViewBindings.findChildViewById(view, R.id.btnEdit);
        RecyclerView rvAttachments = ViewBindings.findChildViewById(view, R.id.rvAttachments);
        ZMKeyboardDetector keyboardDetector = ViewBindings.findChildViewById(view, R.id.keyboardDetector);
        if (btnCancel == null || btnSend == null || tvFrom == null || edtTo == null || directory == null
                || btnAddAttachment == null || gpAddAttachment == null || gpAttachments == null || tvAttachmentsDesc == null
                || btnEdit == null || rvAttachments == null || keyboardDetector == null) {
            throw new NullPointerException("Missing required view in zm_pbx_fax_new_fax");
        }
        return new PbxFaxNewFaxBinding(view, btnCancel, btnSend, tvFrom, edtTo, directory, btnAddAttachment,
                gpAddAttachment, gpAttachments, tvAttachmentsDesc, btnEdit, rvAttachments, keyboardDetector);
    }
}
