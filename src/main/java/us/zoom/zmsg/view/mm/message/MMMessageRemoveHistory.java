/*
 * Shows a message-list row with a notice text and a clock icon. Tapping either one opens a dialog
 * about timed chat, which has an OK button and a learn-more button. The learn-more button opens a
 * URL held in a string resource. `bindAvatar` is used to put the message text into the row, and no
 * avatar is loaded.
 */
package us.zoom.zmsg.view.mm.message;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.ZMAlertDialog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MessageItem;

public class MMMessageRemoveHistory extends AbsMessageView {

    @Nullable
    private TextView messageView;

    @Nullable
    private ImageView timeChatIcon;

    @Nullable
    Context context;

    /**
     * Passes null attributes to the two-argument constructor, which does all the setup.
     */
    public MMMessageRemoveHistory(@Nullable Context context) {
        this(context, null);
    }

    public MMMessageRemoveHistory(@Nullable Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // `initView` must run before the listeners are attached, because it is what assigns both
        // views through `findViewById`.
        initView();

        timeChatIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimedChatDialog();
            }
        });
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimedChatDialog();
            }
        });
    }

    private void initView() {

        inflate(getContext(), R.layout.zm_mm_message_remove_history, this);

        messageView = findViewById(R.id.txtMessage);
        timeChatIcon = findViewById(R.id.timeChatPop);
    }

    /**
     * Creates a new dialog fragment on each tap and shows it tagged with its class name. The
     * view's context must be a `ZMActivity` so that the cast can reach its support fragment
     * manager.
     */
    private void showTimedChatDialog() {
        TimedChatDialogFragment dialogFragment = new TimedChatDialogFragment();
        FragmentManager fm =
            ((ZMActivity) (getContext())).getSupportFragmentManager();
        dialogFragment.show(fm, TimedChatDialogFragment.class.getName());
    }

    /**
     * A null message sets empty text, so earlier text never stays on the row.
     */
    public void setMessage(@Nullable CharSequence text) {
        if (messageView != null) {
            if (text != null) {
                messageView.setText(text);
            } else {
                messageView.setText("");
            }
        }
    }

    /**
     * Sets the row's text from the message item instead of loading an avatar.
     */
    @Override
    public void bindAvatar(@NonNull MessageItem messageItem, boolean requestLayout) {
        setMessage(messageItem.message);
    }

    /**
     * Declared static, so the fragment framework can recreate it through its no-argument
     * constructor.
     */
    public static class TimedChatDialogFragment extends ZMDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Dialog dialog = new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_mm_msg_timed_chat3_33479)
                .setPositiveButton(R.string.zm_mm_msg_timed_chat_ok_33479,
                    new DialogInterface.OnClickListener() {
                        // The OK listener adds nothing beyond the dialog's own button handling.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    })
                .setNegativeButton(R.string.zm_mm_msg_timed_chat_learn_more_33479,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The fragment may already be detached when the button is tapped. With
                            // no activity, nothing is opened.
                            if (getActivity() == null) {
                                return;
                            }
                            String url = getString(R.string.zm_zoom_learn_more);
                            Uri uri = Uri.parse(url);
                            // `ACTION_VIEW` on the parsed URI lets the system pick an app, such as
                            // a browser, to open the page.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            ActivityLauncher.startActivity(getActivity(), intent);
                        }
                    }).create();
            // A tap outside the dialog does not dismiss it, so the user has to choose one of the
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }
}
