/*
 * Shows the current user's avatar, name and job title next to a QR code of a contact link. It also
 * offers a menu to share, copy, email, text or save that code. onCreateView gets a
 * ContactLinkViewModel scoped to the host activity and observes its loading flag and link through
 * the view lifecycle. onViewCreated fills the profile fields and asks the view model to load the
 * link; each link that arrives is stored in contactInviteLink for the menu actions and rendered
 * with ZXing. Saving may first request storage permission, and the result comes back through
 * onRequestPermissionsResult. The nested bottom sheet confirms a link reset and forwards it to the
 * same view model.
 */
package us.zoom.zimmsg.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.AvatarView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import us.zoom.ktx.CommonFunctionsKt;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.proguard.AvatarHelper;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.BitmapSaver;
import us.zoom.proguard.ContextMenuAdapter;
import us.zoom.proguard.ContextMenuDialog;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.ContextMenuPopup;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.FileUtils;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.OnContextMenuClickListener;
import us.zoom.proguard.PhotoPicker;
import us.zoom.proguard.ResetLinkDialogBinding;
import us.zoom.proguard.ShowMyQrCodeBinding;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public final class ShowMyQrCodeFragment extends ZMFragment implements View.OnClickListener,
        ContactLinkViewModel.ContactLinkResetListener {
    private static final String TAG = ShowMyQrCodeFragment.class.getName();

    /**
     * Request code for the storage permission request; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_PERMISSION_READ_AND_WRITE = 0x7c;

    /**
     * Side of the QR bitmap in dp, converted to pixels for the current screen by getQrBitmapSize.
     */
    private static final int QR_SIZE = 212;

    /**
     * Set in onCreateView; every view handler returns early while it is still null.
     */
    @Nullable
    private ShowMyQrCodeBinding binding;

    @Nullable
    private ContactLinkViewModel viewModel;

    /**
     * Last non-null link from the view model; onSelectContextMenuItem does nothing until it has
     * been set.
     */
    @Nullable
    private String contactInviteLink;

    /**
     * Held weakly so this fragment does not keep a menu alive after it is gone; cleared again by
     * dismissContextMenuDialog.
     */
    @Nullable private WeakReference<ContextMenuDialog> mContextMenuDialog;

    /**
     * Returns null when the messenger is not available yet, and onViewCreated then skips filling
     * the profile fields.
     */
    @Nullable
    private ZoomBuddy getMyself() {
        ZoomMessenger zoomMessenger = MessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            return zoomMessenger.getMyself();
        }
        return null;
    }

    private int getQrBitmapSize() {
        return CommonFunctionsKt.dp2px(requireContext(), QR_SIZE);
    }

    /**
     * Encodes the data as a square QR code with error correction level Q, then writes one opaque
     * black or white pixel per matrix bit. Returns null for null or empty input or when encoding
     * throws, so the caller shows an empty image.
     */
    @Nullable
    private Bitmap getQrCodeAsBitmap(@Nullable String qrCodeData) {
        if (StringUtils.isEmptyOrNull(qrCodeData)) {
            Logger.warn(TAG, "getQrCodeAsBitmap got an empty string");
            return null;
        }

        int size = getQrBitmapSize();

        BitMatrix bitMatrix = null;
        try {
            Map<EncodeHintType, ErrorCorrectionLevel> hintMap = new HashMap<>();
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);

            // The matrix is requested at the pixel size of the bitmap, so the loop below reads
            // size by size bits at the same coordinates it writes.
            bitMatrix = new QRCodeWriter().encode(qrCodeData, BarcodeFormat.QR_CODE,
                    size, size, hintMap);

        } catch (WriterException e) {
            Logger.debug(TAG, e.getMessage());
        }

        if (bitMatrix == null) {
            return null;
        }

        // RGB_565 is enough because only opaque black and white are written, and it takes half the
        // memory of ARGB_8888.
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (bitMatrix.get(x, y)) {
                    bmp.setPixel(x, y, 0xff000000);
                } else {
                    bmp.setPixel(x, y, 0xffffffff);
                }
            }
        }
        return bmp;
    }

    private File getQrCodeSaveFile() {
        // The same file name is used on every save.
        File file = new File(FileUtils.getSaveDirectory(requireContext()), "ZoomQrCode.jpeg");
        FileUtils.prepareFile(file.getAbsolutePath(), true);
        return file;
    }

    public ShowMyQrCodeFragment() { }

    @NonNull
    public static ShowMyQrCodeFragment newInstance() {
        return new ShowMyQrCodeFragment();
    }

    private void onClickBtnShare() {
        showSelectContextDialog();
    }

    /**
     * A null link is only logged and the previous code stays on screen. The logo is shown only
     * when a bitmap was actually set, because getQrCodeAsBitmap returns null for empty data or on
     * encoding errors.
     */
    private void onContactLinkUpdated(@Nullable final String contactLink) {
        if (binding == null) {
            return;
        }

        if (contactLink != null) {
            Logger.debug(TAG, contactLink);
            // Stored before rendering, so the menu actions use the newest link even if encoding it
            // fails.
            contactInviteLink = contactLink;
            binding.qrCodeImage.setImageBitmap(getQrCodeAsBitmap(contactLink));
            if (binding.qrCodeImage.getDrawable() != null) {
                binding.qrCodeLogo.setVisibility(View.VISIBLE);
            } else {
                binding.qrCodeLogo.setVisibility(View.GONE);
            }
        } else {
            Logger.warn(TAG, "Contact Link for Connect via QR Code was null");
        }
    }

    /**
     * While loading, the spinner is shown and the old code and logo are cleared so a stale link is
     * not displayed. When loading ends only the spinner is hidden; the image is left to
     * onContactLinkUpdated.
     */
    private void onIsLinkLoadingChanged(final boolean isLoading) {
        if (binding == null) return;

        binding.loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            binding.qrCodeImage.setImageBitmap(null);
            binding.qrCodeLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the action whose code was given to the chosen item in showSelectContextDialog. Nothing
     * happens if the fragment is detached, the item is null or no link has arrived yet.
     */
    private void onSelectContextMenuItem(@Nullable ContextMenuItem item) {
        if (!isAdded()) {
            return;
        }
        if (item == null) {
            return;
        }
        if (contactInviteLink == null) {
            return;
        }

        switch (item.getAction()) {
            case 27:
                // When permission is already held the image is saved at once; otherwise the
                // request is made and onRequestPermissionsResult saves once it is granted.
                if (ZmPermissionUIUtils.checkAndRequestStoragePermission(this, REQUEST_PERMISSION_READ_AND_WRITE, ZmPermissionUIUtils.StorageType.READ_AND_WRITE)) {
                    saveImage();
                }
                break;
            case 600:
                // Plain-text ACTION_SEND intent carrying only the link.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, contactInviteLink);
                shareIntent.setType("text/plain");
                ActivityLauncher.startActivity(requireContext(), shareIntent);
                break;
            case 603:
                // contactInviteLink is known to be non-null here, so this check only rejects an
                // empty link.
                if (!StringUtils.isEmptyOrNull(contactInviteLink)) {
                    ZmMimeTypeUtils.copyText(requireContext(), contactInviteLink);

                    ToastUtils.showToast(R.string.zm_mm_share_invite_link_invite_share_link_copied_459929,
                            Toast.LENGTH_LONG);

                } else {
                    Logger.warn(TAG, "Error copying share invite link");
                }
                break;
            case 606:
                try {
                    // A mailto: URI with no address opens an email app with just the body filled
                    // in; any launch exception is logged instead of thrown.
                    final Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_TEXT, contactInviteLink);
                    ActivityLauncher.startActivity(requireContext(), intent);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
                break;
            case 609:
                // Returns null when no default SMS app is set, and the user then gets a message
                // instead of a launch.
                String smsPackageName = Telephony.Sms.getDefaultSmsPackage(requireContext());
                if (smsPackageName == null) {
                    ToastUtils.showMessage(requireContext()
                            .getString(R.string.zm_mm_share_invite_link_adding_a_new_email_sms_app_not_found_459929));
                } else {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                    sendIntent.putExtra("sms_body", contactInviteLink);
                    // Below Android O the intent also gets the MMS/SMS MIME type.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        sendIntent.setType("vnd.android-dir/mms-sms");
                    }
                    ActivityLauncher.startActivity(requireContext(), sendIntent);
                }
                break;
        }
    }

    /**
     * save image
     */
    private void saveImage() {
        // Takes a snapshot of the whole QR container, code and logo together, and writes it at
        // quality 100. On success the file is added to the album; if the binding is missing or
        // writing fails, a failure toast is shown instead.
        if (binding != null) {
            View view = binding.qrCodeContainer;
            view.setDrawingCacheEnabled(true);
            // The cached bitmap is copied before the cache is turned off, since turning it off can
            // release the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            File picFile = getQrCodeSaveFile();
            boolean success = BitmapSaver.save(bitmap, picFile.getAbsolutePath(), 100);
            if (success) {
                PhotoPicker.addToAlbum(this, picFile);
                ToastUtils.showToast(R.string.zm_mm_msg_saved_to_album,
                        Toast.LENGTH_LONG);
                return;
            }
        }

        ToastUtils.showToast(R.string.zm_mm_msg_saved_to_album_failed_102727,
                Toast.LENGTH_LONG);
    }

    /**
     * Opens this fragment inside a SimpleActivity with an empty argument bundle; a null calling
     * fragment is ignored.
     */
    public static void showAsActivity(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }
        SimpleActivity.show(fragment, ShowMyQrCodeFragment.class.getName(), new Bundle(), 0, 3,
                false, 0);
    }

    /**
     * create select context menu
     */
    private void showSelectContextDialog() {
        // Closes any earlier menu first so only one is open, then lists five items whose action
        // codes onSelectContextMenuItem handles.
        if (!isAdded()) return;

        dismissContextMenuDialog();

        ContextMenuAdapter adapter = new ContextMenuAdapter<ContextMenuItem>(requireContext()) {
            @NonNull
            @Override
            protected String getChatAppShortCutPicture(@Nullable Object itemData) {
                return AvatarHelper.getShortcutPicture(MessengerHolder.getInstance(), itemData);
            }
        };

        ArrayList<ContextMenuItem> list = new ArrayList<>();
        list.add(new ContextMenuItem(getString(R.string.zm_mm_share_invite_link_invite_send_invite_459929),
                600));

        list.add(new ContextMenuItem(getString(R.string.zm_mm_share_invite_link_invite_copy_invite_459929),
                    603));

        list.add(new ContextMenuItem(getString(R.string.zm_mm_share_invite_link_invite_invite_by_email_459929),
                606));

        list.add(new ContextMenuItem(getString(R.string.zm_mm_share_invite_link_invite_invite_by_contact_459929),
                609));

        list.add(new ContextMenuItem(getString(R.string.zm_mm_btn_save_image),
                27));


        adapter.addAll(list);

        FragmentActivity activity = requireActivity();
        // The menu needs a ZMActivity's support fragment manager; any other host is reported and
        // no menu appears.
        if (!(activity instanceof ZMActivity)) {
            ExceptionReporter.report(new ClassCastException(
                    TAG + "-> showSelectContextDialog: " + activity));
            return;
        }
        FragmentManager fragmentManager = ((ZMActivity) activity).getSupportFragmentManager();

        ContextMenuPopup dialog = ContextMenuDialog
                .builder(requireContext())
                .setAdapter(adapter, new OnContextMenuClickListener() {
                    @Override
                    public void onContextMenuClick(View v, int pos) {
                        // Looks the item up by position in the same adapter the menu was built
                        // from.
                        ContextMenuItem item = (ContextMenuItem) adapter.getItem(pos);
                        if (item != null) {
                            ShowMyQrCodeFragment.this.onSelectContextMenuItem(item);
                        }
                    }
                })
                .build();
        dialog.show(fragmentManager);
        // Kept so the menu can be dismissed on the next open or when the view is destroyed.
        mContextMenuDialog = new WeakReference<>(dialog);
    }

    /**
     * Does nothing when no menu was stored or it has already been collected; otherwise dismisses
     * it and drops the reference.
     */
    public void dismissContextMenuDialog() {
        if (mContextMenuDialog == null || mContextMenuDialog.get() == null) {
            return;
        }
        mContextMenuDialog.get().dismiss();

        mContextMenuDialog = null;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_share) {
            onClickBtnShare();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = ShowMyQrCodeBinding.inflate(inflater, container,false);

        binding.btnShare.setOnClickListener(this);

        // Scoped to the activity, so ResetLinkDialogFragment can get the same instance after it is
        // recreated.
        viewModel = new ViewModelProvider(requireActivity()).get(ContactLinkViewModel.class);

        // Observing with the view lifecycle stops these callbacks after onDestroyView, when the
        // binding no longer matches a live view.
        viewModel.getLinkLoading().observe(getViewLifecycleOwner(), this::onIsLinkLoadingChanged);
        viewModel.getContactLink().observe(getViewLifecycleOwner(), this::onContactLinkUpdated);

        // Lets the view model ask this fragment to show the reset confirmation.
        viewModel.setOnRequestResetContactLinkListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The menu belongs to a view that is gone, so it is closed here.
        dismissContextMenuDialog();
    }

    /**
     * Rechecks the current permission state instead of reading grantResults, and saves only for
     * this fragment's request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_READ_AND_WRITE) return;

        if (ZmPermissionUIUtils.isStoragePermissionGranted(this, ZmPermissionUIUtils.StorageType.READ_AND_WRITE)) {
            saveImage();
        }
    }

    /**
     * The listener set here is lost if the sheet is recreated; the sheet's onCreateDialog then
     * rebuilds it from the activity's view model.
     */
    @Override
    public void onRequestResetContactLink() {
        final ResetLinkDialogFragment resetLinkDialog = new ResetLinkDialogFragment();
        resetLinkDialog.setOnClickResetLinkListener(() -> {
            if (viewModel != null) {
                viewModel.resetContactLink();
            }
        });

        final FragmentManager fm = getFragmentManagerByType(2);
        // If no fragment manager is returned, the sheet is not shown.
        if (fm != null) {
            resetLinkDialog.show(fm, null);
        }
    }

    /**
     * Without a current user the profile fields stay as inflated, but the link is still requested.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (binding == null) {
            return;
        }

        ZoomBuddy myself = getMyself();
        if (myself != null) {
            ZmBuddyMetaInfo buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(myself,
                    MessengerHolder.getInstance());
            if (buddyMetaInfo != null) {
                binding.avatarView.loadAvatar(AvatarHelper.createParams(buddyMetaInfo));
            } else {
                // Fallback avatar built from screen name and JID when meta info cannot be made.
                binding.avatarView.loadAvatar(new AvatarView.AvatarParams(0, true)
                        .setNameAndJid(myself.getScreenName(),myself.getJid()));
            }

            binding.txtScreenName.setText(myself.getScreenName());

            if (StringUtils.isEmptyOrNull(myself.getJobTitle())) {
                binding.txtJobTitle.setVisibility(View.GONE);
            } else {
                binding.txtJobTitle.setVisibility(View.VISIBLE);
                binding.txtJobTitle.setText(myself.getJobTitle());
            }
        }

        if (viewModel != null) {
            viewModel.loadContactLink();
        }
    }

    /**
     * Bottom sheet with reset and cancel buttons: reset calls the listener and then dismisses,
     * cancel only dismisses.
     */
    public static class ResetLinkDialogFragment extends BottomSheetDialogFragment
            implements View.OnClickListener {

        public interface ResetLinkListener {
            void onResetLink();
        }

        private ResetLinkDialogBinding binding;

        private ResetLinkListener resetLinkListener;

        @Override
        public void onClick(View v) {
            if (v == binding.btnResetLink) {
                if (resetLinkListener != null) {
                    resetLinkListener.onResetLink();
                }
                dismiss();
            } else if (v == binding.btnCancel) {
                dismiss();
            }
        }

        /**
         * After recreation (savedInstanceState not null) the setter is not called again, so a
         * missing listener is rebuilt to call resetContactLink on the activity-scoped view model.
         */
        @Override
        @NonNull
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            if (savedInstanceState != null && resetLinkListener == null) {
                final ContactLinkViewModel contactLinkViewModel =
                        new ViewModelProvider(requireActivity()).get(ContactLinkViewModel.class);
                resetLinkListener = contactLinkViewModel::resetContactLink;
            }
            return dialog;
        }

        /**
         * The sheet opens fully expanded, and with collapse skipped, dragging it down hides it
         * without stopping at a collapsed height.
         */
        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            binding = ResetLinkDialogBinding.inflate(inflater, container, false);

            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            binding.btnResetLink.setOnClickListener(this);
            binding.btnCancel.setOnClickListener(this);

            return binding.getRoot();
        }

        /**
         * Must be set before the sheet is shown; it is not kept across recreation except through
         * the fallback in onCreateDialog.
         */
        public void setOnClickResetLinkListener(ResetLinkListener listener) {
            resetLinkListener = listener;
        }
    }
}
