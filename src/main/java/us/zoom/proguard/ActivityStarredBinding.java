/*
 * Binds the views of the activity_starred layout to typed fields. inflate builds the view tree
 * from that layout and hands it to bind, which looks up each of eight required children by ID in
 * turn. If a child is missing, bind throws an exception naming the first one it cannot find. The
 * root must be a LinearLayout because bind casts it to one, and getRoot returns that same root.
 * The binding only holds references and adds no behavior to the views.
 */
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import us.zoom.uicommon.widget.view.ZMDynTextSizeTextView;
import us.zoom.uicommon.widget.view.ZMIOSStyleTitlebarLayout;
import us.zoom.videomeetings.R;

public final class ActivityStarredBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ZMIOSStyleTitlebarLayout titleBar;
    @NonNull
    public final ZMDynTextSizeTextView titleText;
    @NonNull
    public final LinearLayout viewRight;
    @NonNull
    public final LinearLayout zmStarredFragmentContainer;
    @NonNull
    public final RadioButton zmStarredRadioBtn1;
    @NonNull
    public final RadioButton zmStarredRadioBtn2;
    @NonNull
    public final ImageButton zmStarredTitleBackBtn;
    @NonNull
    public final ViewPager zmStarredViewPager;

    private ActivityStarredBinding(@NonNull LinearLayout rootView,
                                   @NonNull ZMIOSStyleTitlebarLayout titleBar,
                                   @NonNull ZMDynTextSizeTextView titleText,
                                   @NonNull LinearLayout viewRight,
                                   @NonNull LinearLayout fragmentContainer,
                                   @NonNull RadioButton radioBtn1,
                                   @NonNull RadioButton radioBtn2,
                                   @NonNull ImageButton backBtn,
                                   @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.viewRight = viewRight;
        this.zmStarredFragmentContainer = fragmentContainer;
        this.zmStarredRadioBtn1 = radioBtn1;
        this.zmStarredRadioBtn2 = radioBtn2;
        this.zmStarredTitleBackBtn = backBtn;
        this.zmStarredViewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityStarredBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the inflated root gets no layout params from a
        // parent, and the caller must add it to a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityStarredBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean needAttach) {
        // attachToRoot is always false here. The parent is only used to build layout params, and
        // attaching is done separately below, so bind always receives the inflated root rather
        // than the parent that inflate would return when attaching.
        View view = layoutInflater.inflate(R.layout.activity_starred, parent, false);
        if (needAttach) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivityStarredBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress. When a lookup returns null, the nested
        // checks fall through with id still naming that view, and the error below reports it. For
        // example, if txtTitle is missing, the chain stops there and the message names txtTitle's
        // resource.
        int id = R.id.panelTitleBar;
        ZMIOSStyleTitlebarLayout titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar != null) {
            id = R.id.txtTitle;
            ZMDynTextSizeTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.viewRight;
                LinearLayout viewRight = ViewBindings.findChildViewById(view, id);
                if (viewRight != null) {
                    id = R.id.zm_starred_fragment_container;
                    LinearLayout fragmentContainer = ViewBindings.findChildViewById(view, id);
                    if (fragmentContainer != null) {
                        id = R.id.zm_starred_radio_btn1;
                        RadioButton radioBtn1 = ViewBindings.findChildViewById(view, id);
                        if (radioBtn1 != null) {
                            id = R.id.zm_starred_radio_btn2;
                            RadioButton radioBtn2 = ViewBindings.findChildViewById(view, id);
                            if (radioBtn2 != null) {
                                id = R.id.zm_starred_title_back_btn;
                                ImageButton backBtn = ViewBindings.findChildViewById(view, id);
                                if (backBtn != null) {
                                    id = R.id.zm_starred_viewPager;
                                    ViewPager viewPager = ViewBindings.findChildViewById(view, id);
                                    if (viewPager != null) {
                                        // The cast requires the layout root to be a LinearLayout;
                                        // any other root type throws ClassCastException here.
                                        return new ActivityStarredBinding((LinearLayout)view, titleBar, titleText, viewRight, fragmentContainer, radioBtn1, radioBtn2, backBtn, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its full package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
