/*
 * Builds SwitchAccountListAdapter rows by hand, calling onCreateViewHolder and onBindViewHolder
 * against a plain FrameLayout instead of a RecyclerView, and inspects the bound views. setUp
 * registers ZmSignInServiceImpl with the service locator and installs a LoginApp whose active uid
 * matches the first account, which marks that row active. The mask setting lives on ZmPTApp's
 * setting helper. tearDown turns the mask off and swaps in a fresh LoginApp, because that
 * singleton outlives each test. One test covers the switch-account page and its tap listener, the
 * other the selectable sign-out page and its selection listener.
 */
package com.belrozo.videobox.fragment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.signin.ZmSignInServiceImpl;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.AvatarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.videomeetings.R;

/**
 * The switch-account list shows the accounts the login engine stand-in knows, marks the active one, masks e-mails
 * when the account setting says so, and reports the account tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchAccountListAdapterTest {
    private Activity activity;
    /**
     * Used only as the parent argument of onCreateViewHolder.
     */
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        ModuleServiceLocator.getInstance().register(IZmSignService.class, new ZmSignInServiceImpl());
        LoginApp loginApp = new LoginApp();
        // Matches the first account's uid, so position 0 binds as the active account and position
        // 1 does not.
        loginApp.setActiveZoomUid("uid-asha");
        ZmPTApp.getInstance().setLoginApp(loginApp);
    }

    @After
    public void tearDown() {
        ZmPTApp.getInstance().setLoginApp(new LoginApp());
        ZmPTApp.getInstance().getSettingHelper().setMaskSensitiveInfoEnabled(false);
    }

    private static UserAccount account(String name, String uid, String email) {
        // Only name, uid and email vary between accounts; the other constructor arguments are the
        // same for each.
        UserAccount account = new UserAccount(name, null, uid, "", email, 0, false, "");
        return account;
    }

    private View bind(SwitchAccountListAdapter adapter, int position) {
        // Creates a new holder on each call, so rows bound one after another do not share views.
        SwitchAccountListAdapter.AccountViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheAccountsAndMarksTheActiveOne() {
        // Turned on before any row binds, because the email text is set during binding.
        ZmPTApp.getInstance().getSettingHelper().setMaskSensitiveInfoEnabled(true);
        SwitchAccountListAdapter adapter = new SwitchAccountListAdapter(activity,
                SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount);
        adapter.setAccounts(Arrays.asList(account("Asha Rai", "uid-asha", "asha@school.example"),
                account("Binod Karki", "uid-binod", "binod@school.example")));
        assertEquals(2, adapter.getItemCount());

        View active = bind(adapter, 0);
        assertEquals("Asha Rai", text(active, R.id.zm_signin_account_name));
        // The local part is cut to its first letter plus three asterisks, and the domain is kept.
        assertEquals("a***@school.example", text(active, R.id.zm_signin_account_email));
        // The avatar shows the first letter of the name.
        assertEquals("A", ((AvatarView) active.findViewById(R.id.zm_signin_account_avatar)).getText().toString());
        assertEquals(View.VISIBLE, active.findViewById(R.id.zm_signin_account_status).getVisibility());
        // The content description states the active state for accessibility.
        assertTrue(active.getContentDescription().toString().contains("Active account"));

        View other = bind(adapter, 1);
        assertEquals("Binod Karki", text(other, R.id.zm_signin_account_name));
        assertEquals(View.GONE, other.findViewById(R.id.zm_signin_account_status).getVisibility());

        final List<String> switched = new ArrayList<>();
        // The listener receives a switch flag, the uid and a type; only the first two are
        // recorded.
        adapter.setOnSwitchAccountListener((isSwitch, uid, type) -> switched.add(isSwitch + " " + uid));
        other.performClick();
        // Tapping the inactive row reports a switch to its uid.
        assertEquals(Arrays.asList("true uid-binod"), switched);
    }

    @Test
    public void selectableSignOutListReportsTheCheckedAccounts() {
        SwitchAccountListAdapter adapter = new SwitchAccountListAdapter(activity,
                SwitchAccountListAdapter.SwitchAccountPageType.Signout);
        List<UserAccount> accounts = Arrays.asList(account("Asha Rai", "uid-asha", "asha@school.example"),
                account("Binod Karki", "uid-binod", "binod@school.example"));
        adapter.setAccounts(accounts);
        // Turned on after setAccounts and before any row binds.
        adapter.setSelectable(true);
        final List<String> selected = new ArrayList<>();
        adapter.setOnSelectAccountListener(list -> {
            selected.clear();
            // The listener receives the whole current selection each time, so the record is
            // rebuilt rather than appended to.
            for (UserAccount a : list) selected.add(a.zoomUid);
        });

        View row = bind(adapter, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.zm_signin_history_select_account_checkbox).getVisibility());
        row.performClick();
        assertEquals(Arrays.asList("uid-binod"), selected);
        // The selection is written onto the UserAccount objects themselves, so the caller's list
        // sees it.
        assertTrue(accounts.get(1).isSelected());
        row.performClick();
        // A second tap clears the selection, and the listener then receives an empty list.
        assertTrue(selected.isEmpty());
        assertFalse(accounts.get(1).isSelected());
    }
}
