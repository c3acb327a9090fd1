/*
 * One row of a pending channel request list: invitee avatar, display name, external badge, status
 * text, channel name and a decline button. setChannelRequestItem fills the child views from a
 * ZoomChannelRequestItem. Decline asks the messenger to remove the pending invitee from the
 * channel, then shows a waiting dialog if the request was sent or a failure toast if not. Each
 * constructor calls initViews, which lets subclasses swap the layout through inflateLayout before
 * the child views are looked up.
 */
package us.zoom.zimmsg.contacts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;

import us.zoom.proguard.AvatarHelper;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.WaitingDialogUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZoomChannelRequestItemView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ZoomChannelRequestItemView";

    /**
     * Item currently bound; onClick reads its channel and user.
     */
    @Nullable
    protected ZoomChannelRequestItem channelRequestItem;

    /**
     * Child views are looked up by id and may be absent from an overriding layout, so every use
     * checks for null.
     */
    @Nullable
    protected AvatarView avatarView;

    @Nullable
    protected TextView txtScreenName;

    @Nullable
    protected TextView txtExternalUser;

    @Nullable
    protected TextView txtStatus;

    @Nullable
    protected TextView txtChannel;

    @Nullable
    protected View btnDecline;

    public ZoomChannelRequestItemView(Context context) {
        super(context);
        initViews();
    }

    public ZoomChannelRequestItemView(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZoomChannelRequestItemView(Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ZoomChannelRequestItemView(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Looks up the children only after inflating; the decline listener is attached only if that
     * button exists.
     */
    private void initViews() {
        inflateLayout();

        avatarView = findViewById(R.id.avatarView);
        txtScreenName = findViewById(R.id.txtScreenName);
        txtExternalUser = findViewById(R.id.txtExternalUser);
        txtStatus = findViewById(R.id.txtStatus);
        txtChannel = findViewById(R.id.txtChannel);
        btnDecline = findViewById(R.id.btnDecline);
        if (btnDecline != null) {
            btnDecline.setOnClickListener(this);
        }
    }

    /**
     * Shows the toast only when the context is an Activity.
     */
    private void showDisconnectedToast(@Nullable Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ToastUtils.showToast(R.string.zm_msg_disconnected_try_again,
                Toast.LENGTH_LONG);
    }

    /**
     * Returns early without a context. Code 10 gets the disconnected toast; any other code is
     * formatted into the generic remove-failure message.
     */
    private void handleRemoveFailure(final int result) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // 10 means the session is disconnected
        if (result == 10) {
            showDisconnectedToast(context);
            return;
        }

        ToastUtils.showMessageWithDuration(
                context.getString(R.string.zm_mm_msg_remove_buddy_from_group_failed_59554, result),
                Toast.LENGTH_LONG);
    }

    /**
     * The waiting dialog needs a ZMActivity's fragment manager; any other host gets a waiting
     * toast instead.
     */
    private void showWaitingDialog() {
        if (getContext() instanceof ZMActivity) {
            FragmentManager fm = ((ZMActivity)getContext()).getSupportFragmentManager();
            WaitingDialogUtils.show(
                    R.string.zm_msg_waiting,
                    true,
                    fm,
                    "ChannelRequestsFragmentWaitingDialog");
        } else {
            ToastUtils.showToast(R.string.zm_msg_waiting_233656, Toast.LENGTH_LONG);
        }
    }

    /**
     * Overridable, but it runs from the constructors before any subclass fields are initialized.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_channel_request_item, this);
    }

    /**
     * Acts only for the decline button, and only when both a messenger and a bound item exist; the
     * removal covers just this item's user.
     */
    @Override
    public void onClick(View v) {
        ZoomMessenger zoomMessenger = MessengerHolder.getInstance().getZoomMessenger();
        if (v.getId() == R.id.btnDecline && zoomMessenger != null
                && channelRequestItem != null) {
            ArrayList<String> userList = new ArrayList<>();
            userList.add(channelRequestItem.getUserJidOrEmail());

            boolean success = zoomMessenger.removePendingContactsFromGroup(channelRequestItem.getChannelId(), userList);
            if (success) {
                showWaitingDialog();
            } else {
                // A false result is reported with code 1 and logged with the channel and user for
                // debugging.
                handleRemoveFailure(1);
                Logger.debug(TAG, MessageBuilder.newBuilder("channelId: ").append(channelRequestItem.getChannelId())
                        .append(", userid: ").append(channelRequestItem.getUserJidOrEmail()).toString());
            }
        }
    }

    /**
     * The item is stored even when null. With a null item or no buddy meta info the child views
     * keep what they showed before, which matters for recycled rows.
     */
    public void setChannelRequestItem(@Nullable ZoomChannelRequestItem channelRequestItem) {
        this.channelRequestItem = channelRequestItem;

        if (channelRequestItem == null) {
            return;
        }

        ZmBuddyMetaInfo zmBuddyMetaInfo = channelRequestItem.getIMAddrBookItem();

        if (zmBuddyMetaInfo != null) {

            bindAvatar(zmBuddyMetaInfo, avatarView, channelRequestItem.isCanChat());

            // If item is only email - display the email address
            // otherwise use the user name.
            // If that is empty, we use the addr book item screen name
            String displayName = channelRequestItem.isOnlyEmail()
                    ? channelRequestItem.getUserJidOrEmail()
                    : channelRequestItem.getUserName();
            if (StringUtils.isEmptyOrNull(displayName)) {
                displayName = zmBuddyMetaInfo.getScreenName();
            }

            if (txtScreenName != null) {
                txtScreenName.setText(displayName);
            }

            if (txtExternalUser != null) {
                txtExternalUser.setVisibility(
                        zmBuddyMetaInfo.isExternalUser()
                                ? View.VISIBLE : View.GONE);
            }

            if (txtStatus != null) {
                // Statuses 1 and 2 show pending admin approval, 3 shows pending user consent, and
                // any other value shows the generic pending text.
                switch (channelRequestItem.getStatus()) {
                    case 1:
                    case 2:
                        txtStatus.setText(R.string.zm_external_requests_pending_admin_approval_645929);
                        break;
                    case 3:
                        txtStatus.setText(R.string.zm_external_requests_pending_user_consent_645929);
                        break;
                    default:
                        txtStatus.setText(R.string.zm_description_contact_request_pending);
                        break;
                }
            }

            if (txtChannel != null) {
                if (StringUtils.isEmptyOrNull(channelRequestItem.getChannelName())) {
                    txtChannel.setVisibility(GONE);
                } else {
                    // Shows the localized channel label, ": " and the name, e.g. "<label>:
                    // Design".
                    txtChannel.setText(
                            getResources().getString(R.string.zm_mm_lbl_channel_name_108993) + ": " + channelRequestItem.getChannelName());
                    txtChannel.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Skips a missing view or the layout editor preview. Extended email contacts get email-contact
     * params, and a user who cannot chat gets the pending email-contact drawable in place of the
     * avatar.
     */
    private void bindAvatar(@NonNull ZmBuddyMetaInfo zmBuddyMetaInfo,
                            @Nullable AvatarView avatarView, boolean isCanChat) {
        if (avatarView == null || avatarView.isInEditMode()) {
            return;
        }
        AvatarView.AvatarParams avatarParams = null;

        if (zmBuddyMetaInfo.ismIsExtendEmailContact()) {
            avatarParams = AvatarHelper.createEmailContactParams(zmBuddyMetaInfo);
        } else {
            avatarParams = AvatarHelper.createParams(zmBuddyMetaInfo);
        }
        if (!isCanChat) {
            avatarParams.setResource(R.drawable.zm_pending_channel_email_contact, null);
        }

        avatarView.loadAvatar(avatarParams);
    }
}
