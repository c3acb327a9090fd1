/*
 * Tests the chat module under Robolectric in a ZMActivity. The messenger singleton and the service
 * locator are filled first, so the doc-share flow can start contact selection, receive the result
 * and send to each chosen session. The tablet threads dialog is shown and dismissed, with the
 * looper idled after each step. API states pushed through LiveData are mapped to request
 * callbacks. A deep-link view model is attached and detached around links, and it routes each link
 * to an open callback or a dismiss callback.
 */
package us.zoom.zimmsg.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.module.api.contacts.IContactsService;
import us.zoom.proguard.DeepLinkCaller;
import us.zoom.proguard.DeepLinkItem;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.ZmStateFactory;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.chats.tablet.MMThreadsDialogFragment;
import us.zoom.zimmsg.viewmodel.Failed;
import us.zoom.zimmsg.viewmodel.MMApiResponseKtKt;
import us.zoom.zimmsg.viewmodel.MMApiState;
import us.zoom.zimmsg.viewmodel.Start;
import us.zoom.zimmsg.viewmodel.Success;
import us.zoom.zmsg.deeplink.DeepLinkViewModel;
import us.zoom.zmsg.deeplink.DeepLinkViewModelHelper;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Doc sharing and the deep-link helper: sharing a doc link asks for contacts and sends the link, with the note, to each
 * chosen chat the messenger holds; the tablet threads dialog shows and closes; API states reach the request's
 * callbacks; deep links open outside or close the invitation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDocsTest {

    @Test
    public void sharedDocLinkIsSentToTheChosenChats() {
        // The messenger comes from the holder singleton, so sessions created here are the ones the
        // sharing code sends to.
        ZoomMessenger messenger = MessengerHolder.getInstance().getZoomMessenger();
        messenger.setMyself(new ZoomBuddy("jid-me", "Ram Sharma"));
        messenger.addGroup(new ZoomGroup("grp-share-physics", "Physics XI", true));
        messenger.addBuddy(new ZoomBuddy("jid-share-sita", "Sita Karki"));
        // The contacts service is a lambda that returns "selected_items", the same extra key the
        // result intent uses below. The chat service is an empty implementation.
        ModuleServiceLocator.getInstance().register(IContactsService.class, () -> "selected_items");
        ModuleServiceLocator.getInstance().register(IIMChatService.class, new IIMChatService() { });

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        Fragment host = new Fragment();
        // The host is committed with commitNow, so it is attached before share adds its own
        // fragment.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        ShareDocsFragment.share(host, "https://docs.example/d/123");
        ShadowLooper.idleMainLooper();
        // share adds the share fragment under its class name as tag, visible once the looper is
        // idled.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShareDocsFragment.class.getName()));

        // The share fragment's first step is a for-result request for contact selection.
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ZmStateFactory.ACTION_SELECT_CONTACTS, select.getAction());
        // The third id is one the messenger was never given; only the two known sessions are
        // checked.
        ArrayList<String> chosen = new ArrayList<>(List.of("grp-share-physics", "jid-share-sita", "grp-unknown"));
        Intent result = new Intent().putStringArrayListExtra("selected_items", chosen).putExtra("note", "Read before class");
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        // The sent body is the link, a blank line, then the note in double quotes.
        String sent = "https://docs.example/d/123\n\n\"Read before class\"";
        assertEquals(sent, messenger.getSessionById("grp-share-physics").getLastMessage().getBody());
        // The sender is the jid set as myself.
        assertEquals("jid-me", messenger.getSessionById("jid-share-sita").getLastMessage().getSenderID());
        assertEquals(sent, messenger.getSessionById("jid-share-sita").getLastMessage().getBody());
        // The share fragment removes itself once the messages are sent.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShareDocsFragment.class.getName()));
    }

    @Test
    public void tabletThreadsDialogShowsAndCloses() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMThreadsDialogFragment dialogFragment = new MMThreadsDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), "threads");
        ShadowLooper.idleMainLooper();
        // The dialog is kept before dismissing, so its state can still be checked afterwards.
        Dialog dialog = dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        // The fragment's view has a bottom padding equal to the small padding dimension.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size),
                dialogFragment.requireView().getPaddingBottom());

        dialogFragment.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void apiStatesReachTheRequestCallbacks() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MutableLiveData<MMApiState<String>> state = new MutableLiveData<>();
        List<String> calls = new ArrayList<>();
        // setupActivity leaves the activity resumed, so each setValue reaches the observer at once
        // and the calls list follows push order.
        MMApiResponseKtKt.observeState(state, activity, request -> {
            request.setOnStart(() -> { calls.add("start"); return Unit.INSTANCE; });
            request.setOnSuccess(data -> { calls.add("success:" + data); return Unit.INSTANCE; });
            request.setOnEmpty(() -> { calls.add("empty"); return Unit.INSTANCE; });
            request.setOnComplete(() -> { calls.add("complete"); return Unit.INSTANCE; });
            request.setOnFailed((code, message, t) -> { calls.add("failed:" + code + ":" + message); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        state.setValue(new Start<>());
        state.setValue(new Success<>("3 channel requests"));
        state.setValue(new Success<>(null));
        state.setValue(new Failed<>(403, "not allowed", null));
        // complete follows start, follows success with data, and follows empty (a Success holding
        // null). It does not follow failed.
        assertEquals(List.of("start", "complete", "success:3 channel requests", "complete", "empty", "complete",
                "failed:403:not allowed"), calls);
    }

    @Test
    public void deepLinksOpenOutsideOrCloseTheInvitation() {
        MessengerHolder inst = MessengerHolder.getInstance();
        inst.getZoomMessenger().addGroup(new ZoomGroup("grp-link-maths", "Maths XI", true));
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        Fragment invitations = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(invitations, "invitations").commitNow();

        // The view model is obtained for the CHAT_LIST caller with the same holder whose messenger
        // knows the group.
        DeepLinkViewModel vm = DeepLinkViewModelHelper.obtainViewModel(activity, DeepLinkCaller.CHAT_LIST, inst);
        List<String> calls = new ArrayList<>();
        // The two callbacks record an open-outside call as "title url" and the closing of the
        // invitation screen as "dismiss".
        DeepLinkViewModelHelper.setupDeepLinkViewModel(activity, vm, activity, activity.getSupportFragmentManager(),
                invitations, inst,
                (title, url) -> { calls.add(title + " " + url); return Unit.INSTANCE; },
                () -> { calls.add("dismiss"); return Unit.INSTANCE; });
        DeepLinkViewModelHelper.attachDeepLink(vm, activity);

        vm.onDeepLink(new DeepLinkItem("Syllabus", "https://docs.example/syllabus"));
        // A doc link reaches the open callback. A link to the known group's chat reaches dismiss
        // instead.
        vm.onDeepLink(new DeepLinkItem("Maths XI", "https://chat.example/grp-link-maths"));
        DeepLinkViewModelHelper.detachDeepLink(vm, activity);
        vm.onDeepLink(new DeepLinkItem("Late", "https://docs.example/late"));
        // The link sent after detachDeepLink produces no call.
        assertEquals(List.of("Syllabus https://docs.example/syllabus", "dismiss"), calls);
    }
}
