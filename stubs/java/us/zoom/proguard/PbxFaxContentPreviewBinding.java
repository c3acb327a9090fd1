// Stand-in for the meeting SDK's generated view binding of the fax preview layout (zm_pbx_fax_content_preview).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.pdf.PDFView;

import us.zoom.videomeetings.R;

public final class PbxFaxContentPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View imgLayoutTitleBar;
    public final ImageButton btnBack;
    public final ImageButton btnMoreOption;
    public final TextView tvDisplayName;
    public final PDFView pdfView;
    public final View panelFileProgress;
    public final TextView txtFileTranslateSpeed;
    public final TextView txtDownloadFail;
    public final ProgressBar fileProgressBar;
    public final Button btnDownload;

    private PbxFaxContentPreviewBinding(LinearLayout rootView, View imgLayoutTitleBar, ImageButton btnBack,
                                        ImageButton btnMoreOption, TextView tvDisplayName, PDFView pdfView,
                                        View panelFileProgress, TextView txtFileTranslateSpeed, TextView txtDownloadFail,
                                        ProgressBar fileProgressBar, Button btnDownload) {
        this.rootView = rootView;
        this.imgLayoutTitleBar = imgLayoutTitleBar;
        this.btnBack = btnBack;
        this.btnMoreOption = btnMoreOption;
        this.tvDisplayName = tvDisplayName;
        this.pdfView = pdfView;
        this.panelFileProgress = panelFileProgress;
        this.txtFileTranslateSpeed = txtFileTranslateSpeed;
        this.txtDownloadFail = txtDownloadFail;
        this.fileProgressBar = fileProgressBar;
        this.btnDownload = btnDownload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PbxFaxContentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.zm_pbx_fax_content_preview, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static PbxFaxContentPreviewBinding bind(@NonNull View view) {
        View titleBar = ViewBindings.findChildViewById(view, R.id.imgLayoutTitleBar);
        ImageButton btnBack = ViewBindings.findChildViewById(view, R.id.btnBack);
        ImageButton btnMoreOption = ViewBindings.findChildViewById(view, R.id.btnMoreOption);
        TextView tvDisplayName = ViewBindings.findChildViewById(view, R.id.tvDisplayName);
        PDFView pdfView = ViewBindings.findChildViewById(view, R.id.pdfView);
        View panel = ViewBindings.findChildViewById(view, R.id.panelFileProgress);
        TextView speed = ViewBindings.findChildViewById(view, R.id.txtFileTranslateSpeed);
        TextView fail = ViewBindings.findChildViewById(view, R.id.txtDownloadFail);
        ProgressBar progress = ViewBindings.findChildViewById(view, R.id.fileProgressBar);
        Button btnDownload = ViewBindings.findChildViewById(view, R.id.btnDownload);
        if (titleBar == null || btnBack == null || btnMoreOption == null || tvDisplayName == null || pdfView == null
                || panel == null || speed == null || fail == null || progress == null || btnDownload == null) {
            // The exception message here names only the layout, unlike the bindings that Android
            // view binding generates, which name the resource ID of the first view they find
            // missing.
            throw new NullPointerException("Missing required view in zm_pbx_fax_content_preview");
        }
        return new PbxFaxContentPreviewBinding((LinearLayout) view, titleBar, btnBack, btnMoreOption, tvDisplayName,
                pdfView, panel, speed, fail, progress, btnDownload);
    }
}
