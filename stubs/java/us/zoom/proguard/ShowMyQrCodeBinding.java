// Stand-in for the meeting SDK's "my QR code" view binding (hand-written like the generated ones).
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.videomeetings.R;

public final class ShowMyQrCodeBinding implements ViewBinding {
    private final View rootView;
    public final AvatarView avatarView;
    public final TextView txtScreenName;
    public final TextView txtJobTitle;
    public final View qrCodeContainer;
    public final ImageView qrCodeImage;
    public final ImageView qrCodeLogo;
    public final View loadingIndicator;
    public final View btnShare;

    private ShowMyQrCodeBinding(View root) {
        rootView = root;
        avatarView = root.findViewById(R.id.avatarView);
        txtScreenName = root.findViewById(R.id.txtScreenName);
        txtJobTitle = root.findViewById(R.id.txtJobTitle);
        qrCodeContainer = root.findViewById(R.id.qrCodeContainer);
        qrCodeImage = root.findViewById(R.id.qrCodeImage);
        qrCodeLogo = root.findViewById(R.id.qrCodeLogo);
        loadingIndicator = root.findViewById(R.id.loadingIndicator);
        btnShare = root.findViewById(R.id.btn_share);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ShowMyQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.zm_show_my_qr_code, parent, false);
        if (attach) parent.addView(root);
        return new ShowMyQrCodeBinding(root);
    }
}
