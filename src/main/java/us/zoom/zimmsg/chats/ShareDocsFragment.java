/*
 * Headless fragment that shares a URL into chats the user picks. share() adds it to the caller's
 * parent fragment manager with the URL as an argument, and once its activity is created it opens
 * the contact picker on the next main-loop pass. The picker's result comes back to
 * onActivityResult under request code 131. That method reads the selected session ids and an
 * optional note and passes them to sendMessage. sendMessage builds one text body, sends it to each
 * valid session, tracks each pending message and sends one notification for the sessions that
 * succeeded. The isSharing flag is saved across recreation so the picker is not opened twice.
 */
package us.zoom.zimmsg.chats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.chat.IIMChatService;
import us.zoom.module.api.contacts.IContactsService;
import us.zoom.proguard.ZmStateFactory;
import us.zoom.proguard.MessageSentNotifier;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.SendMessageParams;
import us.zoom.proguard.SessionInfoRepository;
import us.zoom.proguard.FragmentTransactionRunner;
import us.zoom.proguard.FragmentResultHelper;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.PendingMessageTracker;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ShareDocsFragment extends ZMFragment {

    private static final String PARAMS_URL = "params_url";
    private static final String PARAMS_SHARING = "params_sharing";

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the picker has been requested, and saved in onSaveInstanceState so that a recreated
     * fragment does not open the picker again.
     */
    private boolean isSharing = false;
    /**
     * Returns without sending anything when there is no context, no messenger, no own user or no
     * own jid.
     */
    private void sendMessage(@NonNull List<String> sessionIdList, @NonNull String url, @Nullable String note) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZoomMessenger zoomMessenger = MessengerHolder.getInstance()
                .getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String myUid = myself.getJid();
        if (StringUtils.isEmptyOrNull(myUid)) {
            return;
        }
        // The body is the URL, followed by a blank line and the note in double quotes when a note
        // is given; for example, URL u with note hi becomes u, two newlines, then "hi".
        StringBuilder sendText = new StringBuilder(url);
        if (!StringUtils.isEmptyOrNull(note)) {
            sendText.append("\n\n");
            sendText.append("\"");
            sendText.append(note);
            sendText.append("\"");
        }
        ArrayList<String> sentSessionIds = new ArrayList<>();
        final String fakeMessage = context.getString(R.string.zm_msg_e2e_fake_message);
        for (String sessionId : sessionIdList) {
            ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
            // Sessions the messenger does not know, or whose session info is not valid, are
            // skipped without an error.
            if (session == null || !SessionInfoRepository.getInstance().getSessionInfo(sessionId, session.isGroup()).isValid()) {
                continue;
            }
            SendMessageParams message = new SendMessageParams();
            message.setMessageType(0);
            message.setMessageSubType(1);
            message.setE2E(MessengerHolder.getInstance().isE2EChat(sessionId));
            message.setSessionId(sessionId);
            message.setE2EFakeMessage(fakeMessage);
            // If the session id equals the user's own jid, the message is marked as a note to
            // self.
            message.setMyNote(StringUtils.isSame(myUid, sessionId));
            message.setBody(sendText);
            String pendingId = zoomMessenger.sendMessage(message, true);
            // An empty pending id means the send was not accepted, so that session is neither
            // tracked nor counted as sent.
            if (!TextUtils.isEmpty(pendingId)) {
                sentSessionIds.add(sessionId);
                PendingMessageTracker.track(sessionId, pendingId, message.getText(), MessengerHolder.getInstance());
            }
        }

        // One notification covers all successful sessions; no notification is sent if every send
        // failed or no session qualified.
        if (!sentSessionIds.isEmpty()) {
            MessageSentNotifier.notifySent(context, MessengerHolder.getInstance(), sentSessionIds);
        }
    }

    /**
     * Any existing instance under the class-name tag is removed in the same transaction before the
     * new one is added, so a manager holds at most one of these; it is added without a container,
     * so it has no view.
     */
    public static void share(@NonNull Fragment fragment, @NonNull String url) {
        String curFragTag = ShareDocsFragment.class.getName();
        FragmentManager fragManager = fragment.getParentFragmentManager();
        Fragment targetFragment = fragManager.findFragmentByTag(curFragTag);
        new FragmentTransactionRunner(fragManager).run(transaction -> {
            transaction.setReorderingAllowed(true);
            if (targetFragment != null) {
                transaction.remove(targetFragment);
            }
            Fragment shareFragment = new ShareDocsFragment();
            Bundle arguments = new Bundle();
            arguments.putString(PARAMS_URL, url);
            shareFragment.setArguments(arguments);
            transaction.add(shareFragment, curFragTag);
        });
    }

    private void dismiss() {
        new FragmentTransactionRunner(getParentFragmentManager()).run(transaction -> {
            transaction.setReorderingAllowed(true);
            transaction.remove(this);
        });
    }

    private void showSelectUI() {
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Request code 131 must match the check in onActivityResult, because that is how the
        // picker's result is routed back here.
        ZmStateFactory.showContactsSelect(this,
                null,
                true,
                false,
                true,
                0,
                false,
                131,
                false,
                false,
                null,
                null,
                null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is restored before the check so that a fragment recreated after the picker was
        // shown waits for the result instead of opening another picker.
        if (savedInstanceState != null) {
            isSharing = savedInstanceState.getBoolean(PARAMS_SHARING, false);
        }
        if (!isSharing) {
            // The flag is set before posting so that a repeated onActivityCreated does not queue a
            // second picker.
            isSharing = true;
            // Show the select UI on the next main loop pass.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSelectUI();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 131) {
            // Any other result code, or a null intent, only removes the fragment.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                final IContactsService contactService =
                        ModuleServiceLocator.getInstance()
                                .getService(IContactsService.class);
                if (contactService == null) {
                    return;
                }

                // The extra's key comes from the contacts service; a missing or empty list returns
                // here without sending.
                ArrayList<String> sessionIdList = data.getStringArrayListExtra(contactService.getSelectedItemsResultArg());
                if (CollectionUtils.isEmpty(sessionIdList)) {
                    return;
                }

                String url = null;
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // The URL stays null when there are no arguments, and StringUtils.safeString
                    // below turns it into the non-null value that sendMessage requires.
                    url = arguments.getString(PARAMS_URL);
                }

                IIMChatService imChatService = ModuleServiceLocator.getInstance().getService(IIMChatService.class);
                if (imChatService == null) {
                    return;
                }
                // Checked again after the service lookups so that a send happens only while the
                // fragment is still attached to an activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                String note = data.getStringExtra("note");
                sendMessage(sessionIdList,
                        StringUtils.safeString(url),
                        note);
                // After one send the fragment has done its job and removes itself.
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentResultHelper.register(this, getFragmentResultTargetId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a showSelectUI post that is still pending, so it cannot run after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PARAMS_SHARING, isSharing);
    }
}
