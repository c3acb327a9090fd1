// Stand-in for the new-fax screen's attachment preview (its class is missing): shows the picked PDF in the PDF viewer on the single-fragment screen.
package com.belrozo.videobox.view.sip.efax.newfax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.pdf.PDFView;

public class PBXFaxAttachmentPreviewFragment extends Fragment {
    private static final String ARG_PATH = "arg_file_path";
    private static final String ARG_NAME = "arg_file_name";

    public static void show(Fragment fragment, String filePath, String fileName) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, filePath);
        args.putString(ARG_NAME, fileName);
        SimpleActivity.show(fragment, PBXFaxAttachmentPreviewFragment.class.getName(), args, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PDFView view = new PDFView(requireContext());
        Bundle args = getArguments();
        if (args != null) view.openFile(args.getString(ARG_PATH), null);
        return view;
    }
}
