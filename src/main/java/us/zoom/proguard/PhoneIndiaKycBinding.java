/*
 * Binds the views of the layout_zm_phone_india_kyc layout to typed fields. inflate builds the tree
 * and passes it to bind, which looks up five required children by ID in turn and throws an
 * exception naming the first one missing. The root is cast to LinearLayout and returned by
 * getRoot.
 */
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class PhoneIndiaKycBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imgAlert;
    @NonNull
    public final ImageView imgAlertClose;
    @NonNull
    public final LinearLayout linAlert;
    @NonNull
    public final TextView txtAlert;
    @NonNull
    public final TextView txtTry;

    /**
     * Private so every instance comes from bind after all five lookups have succeeded.
     */
    private PhoneIndiaKycBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView imgAlert,
                                 @NonNull ImageView imgAlertClose,
                                 @NonNull LinearLayout linAlert,
                                 @NonNull TextView txtAlert,
                                 @NonNull TextView txtTry) {
        this.rootView = rootView;
        this.imgAlert = imgAlert;
        this.imgAlertClose = imgAlertClose;
        this.linAlert = linAlert;
        this.txtAlert = txtAlert;
        this.txtTry = txtTry;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhoneIndiaKycBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhoneIndiaKycBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean needAttach) {
        // Never attaches during inflation. The parent only supplies layout params, and the
        // optional addView below attaches the inflated root, so bind still receives that root.
        View view = layoutInflater.inflate(R.layout.layout_zm_phone_india_kyc, parent, false);
        if (needAttach) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static PhoneIndiaKycBinding bind(@NonNull View view) {
        // id is updated before each lookup, so a failed lookup leaves it naming the missing view.
        // If linAlert is absent, for example, the chain stops there and txtAlert and txt_try are
        // never looked up.
        int id = R.id.imgAlert;
        ImageView imgAlert = ViewBindings.findChildViewById(view, id);
        if (imgAlert != null) {
            id = R.id.imgAlertClose;
            ImageView imgAlertClose = ViewBindings.findChildViewById(view, id);
            if (imgAlertClose != null) {
                id = R.id.linAlert;
                LinearLayout linAlert = ViewBindings.findChildViewById(view, id);
                if (linAlert != null) {
                    id = R.id.txtAlert;
                    TextView txtAlert = ViewBindings.findChildViewById(view, id);
                    if (txtAlert != null) {
                        id = R.id.txt_try;
                        TextView txtTry = ViewBindings.findChildViewById(view, id);
                        if (txtTry != null) {
                            // Throws ClassCastException if the layout root is not a LinearLayout.
                            return new PhoneIndiaKycBinding((LinearLayout)view, imgAlert, imgAlertClose, linAlert, txtAlert, txtTry);
                        }
                    }
                }
            }
        }

        // Converts the failing ID into its full resource name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
