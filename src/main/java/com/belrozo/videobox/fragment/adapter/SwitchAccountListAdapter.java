/*
 * Drives a RecyclerView list of accounts for three page kinds (switch, sign out, history), fixed
 * by the SwitchAccountPageType given at construction. The caller supplies the list through
 * setAccounts and registers listeners. Each row's AccountViewHolder.bind reads that shared list,
 * the selectable flag and the active uid from loginApp, and sets the row's text, icons, checkbox,
 * background and accessibility text. A row tap either toggles its selection or asks
 * OnSwitchAccountListener to switch, and changing the list or the selectable flag rebinds every
 * row.
 */
package com.belrozo.videobox.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.SnsIconResolver;
import us.zoom.proguard.SnsUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TextComposer;
import us.zoom.proguard.TextJoiner;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public class SwitchAccountListAdapter extends RecyclerView.Adapter<SwitchAccountListAdapter.AccountViewHolder> {
    private Activity activity;
    private List<UserAccount> accounts;
    private OnSelectAccountListener selectAccountListener;
    private OnSwitchAccountListener switchAccountListener;
    private SwitchAccountPageType pageType = SwitchAccountPageType.SwitchAccount;
    /**
     * Resolved during field initialisation, so it is already set when the constructor asks it for
     * loginApp; bind still checks it for null before masking the email.
     */
    private IZmSignService signService = ModuleServiceLocator.getInstance().getService(IZmSignService.class);
    
    /**
     * When true, rows show their checkbox and a tap toggles selection instead of requesting an
     * account switch.
     */
    private boolean selectable = false;
    /**
     * Set once in the constructor and read on every bind for the active uid and the gov-URL check.
     */
    private LoginApp loginApp;
    
    public SwitchAccountListAdapter(Activity activity, SwitchAccountPageType type) {
        this.activity = activity;
        this.pageType = type;
        loginApp = signService.getLoginApp();
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setAccounts is
        // called.
        return accounts == null ? 0 : accounts.size();
    }
    
    public void setOnSelectAccountListener(OnSelectAccountListener listener) {
        this.selectAccountListener = listener;
    }
    
    public void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
        this.switchAccountListener = listener;
    }
    
    public boolean getSelectable() {
        return selectable;
    }
    
    /**
     * Every row must be rebound because checkbox visibility, tap behaviour and the spoken
     * description all depend on this flag.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_sign_in_switch_account_item, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        holder.bind(position);
    }
    
    /**
     * The list is kept by reference. Selection toggles write into its UserAccount objects, and the
     * select listener later receives items filtered from this same list.
     */
    public void setAccounts(List<UserAccount> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }
    
    /**
     * Flips the checkbox, copies the new state into the account, and refreshes the row's spoken
     * description. It then rescans the whole list, so the listener gets the full current selection
     * and not just this row. Example: with three accounts where the second and third are selected,
     * unchecking the third hands the listener a one-item list. Nothing happens when the checkbox
     * is null.
     */
    private void toggleAccountSelection(UserAccount account, String realEmail, String realSns, ZMCheckedTextView checkbox, View itemView) {
        if (checkbox != null) {
            boolean isChecked = !checkbox.isChecked();
            checkbox.setChecked(isChecked);
            account.setSelected(isChecked);
            updateContentDescription(account, realEmail, realSns, checkbox, itemView);
            if (selectAccountListener != null) {
                ArrayList<UserAccount> selected = new ArrayList<>();
                for (UserAccount item : SwitchAccountListAdapter.this.accounts) {
                    if (item.isSelected) {
                        selected.add(item);
                    }
                }
                selectAccountListener.onAccountsSelected(selected);
            }
        }
    }
    
    public interface OnSelectAccountListener {
    
        void onAccountsSelected(ArrayList<UserAccount> selected);
    }
    
    public interface OnSwitchAccountListener {
        
        /**
         * isSwitchAccount is true when the tap comes from the SwitchAccount page and false from
         * the other pages; loginType receives the account's snsType.
         */
        void onSwitchAccount(boolean isSwitchAccount, String account, int loginType);
    }
    
    
    public enum SwitchAccountPageType {
        SwitchAccount,
        Signout,
        History
    }
    
    /**
     * Looks up the row's child views once per inflated layout and reuses them across binds, so
     * bind must set every piece of state again on each call.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        
        private AvatarView avatarView;
        
        @Nullable
        private ZMCommonTextView nameView;
        
        @Nullable
        private ZMCommonTextView emailView;
        
        private ImageView snsIconView;
        
        private TextView statusView;
        
        private TextView govView;
        
        private ZMCheckedTextView checkBox;
        
        @Nullable
        private View rootView;
        
        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(R.id.zm_signin_account_avatar);
            nameView = itemView.findViewById(R.id.zm_signin_account_name);
            emailView = itemView.findViewById(R.id.zm_signin_account_email);
            statusView = itemView.findViewById(R.id.zm_signin_account_status);
            checkBox = itemView.findViewById(R.id.zm_signin_history_select_account_checkbox);
            snsIconView = itemView.findViewById(R.id.zm_signin_account_email_icon);
            govView = itemView.findViewById(R.id.zm_signin_account_gov);
        }
        
        /**
         * Rows are recycled, so each branch below sets visibility, checked state, background,
         * click listener and description explicitly. Nothing may carry over from the account the
         * view showed before.
         */
        public void bind(int position) {
            UserAccount account = accounts.get(position);
            String activeAccount = loginApp.getActiveZoomUid();
            if (nameView != null) {
                nameView.setText(account.userName);
            }
            
            // bind snsType and sns icon
            String realSns;
            // A recognised SNS type yields both an icon and a readable name. When the resolver
            // returns the app's default icon, the icon view is hidden, but realSns still keeps the
            // name for the description.
            if (SnsUtils.hasSnsType(account.snsType)) {
                int snsIcon = SnsIconResolver.getIconResId(account.snsType);
                realSns = SnsUtils.getSnsName(this.getOuter().activity, account.snsType);
                if (snsIcon != R.drawable.zm_ic_zoom) {
                    snsIconView.setImageResource(snsIcon);
                    snsIconView.setVisibility(View.VISIBLE);
                } else {
                    snsIconView.setVisibility(View.GONE);
                }
            } else {
                snsIconView.setVisibility(View.GONE);
                realSns = null;
            }
            // The gov badge appears only when the account has a non-empty url that loginApp
            // classifies as a gov URL.
            if (!TextUtils.isEmpty(account.url)) {
                boolean isGovUrl = loginApp.isGovUrl(account.url);
                govView.setVisibility(isGovUrl ? View.VISIBLE : View.GONE);
            } else {
                govView.setVisibility(View.GONE);
            }
            // bind user email; with snsType 0 and no email, fall back to the zoomUid
            String displayEmail = account.email;
            if (account.snsType == 0 && StringUtils.isEmpty(displayEmail)) {
                displayEmail = account.zoomUid;
            }
            
            // The masked form from the sign service is both shown and spoken, with null turned
            // into an empty string. Without a service, the unmasked value is used.
            String realEmail = signService != null ? StringUtils.defaultString(signService.getMaskSensitiveInfo(displayEmail)) : displayEmail;
            if (emailView != null) {
                emailView.setText(realEmail);
            }
            checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
            // The active account on the SwitchAccount page is never shown checked, whatever its
            // isSelected flag, and its checkbox is disabled further down.
            boolean activeOnSwitchPage = TextUtils.equals(activeAccount, account.zoomUid)
                    && pageType == SwitchAccountPageType.SwitchAccount;
            checkBox.setChecked(!activeOnSwitchPage && account.isSelected);
            
            String avatar = account.avatarUrl;
            Logger.info("SigninHistoryAdapter", "avatar = " + avatar + " account =" + account + " active account = " + activeAccount);
            if (!StringUtils.isEmpty(avatar)) {
                avatarView.show(new AvatarView.ParamsBuilder(0, true)
                        .setNameAndJid(account.userName, account.jid)
                        .setPath(avatar));
            } else {
                avatarView.show(new AvatarView.ParamsBuilder(0, true)
                        .setNameAndJid(account.userName, account.jid));
            }
            
            // Backgrounds group rows into cards. On the switch and sign-out pages, position 0
            // stands alone and the remaining rows form one group. Position 1 is therefore a single
            // card when the list has two items, and otherwise the group's first item. Example:
            // four accounts give rows 0 to 3 the single, first, middle and last shapes.
            if (activeOnSwitchPage) {
                if (rootView != null) {
                    rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                }
            } else if (rootView != null) {
                if (pageType == SwitchAccountPageType.SwitchAccount || pageType == SwitchAccountPageType.Signout) {
                    if (position == 0) {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                    } else if (position == 1 && accounts.size() == 2) {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                    } else if (position == 1) {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_first_item_bg);
                    } else if (position == accounts.size() - 1) {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_last_item_bg);
                    } else {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_item_bg);
                    }
                } else {
                    // History pages treat all rows as one group: a lone row gets the single shape,
                    // otherwise rows get first, middle and last. Example: two rows get first and
                    // last.
                    if (position == 0 && accounts.size() == 1) {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                    } else if (position == 0) {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_first_item_bg);
                    } else if (position == accounts.size() - 1) {
                        
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_last_item_bg);
                    } else {
                        rootView.setBackgroundResource(R.drawable.zm_signin_history_item_bg);
                    }
                }
            }

            
            // The status label marks the active account on the switch and sign-out pages only.
            if (TextUtils.equals(activeAccount, account.zoomUid)
                    && pageType != SwitchAccountPageType.History) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
            
            // On the SwitchAccount page the active row is inert: its checkbox is disabled and its
            // click listener cleared. Its description names it as signed in and active, instead of
            // coming from updateContentDescription.
            if (pageType == SwitchAccountPageType.SwitchAccount) {
                if (TextUtils.equals(activeAccount, account.zoomUid)) {
                    checkBox.setEnabled(false);
                    itemView.setOnClickListener(null);
                    String signedInStr = getOuter().activity.getString(R.string.zm_signin_signedin_391710);
                    String accountDesc = account.userName + " " +
                            signedInStr + " " + realEmail;
                    if (!StringUtils.isEmpty(realSns)) {
                        accountDesc = TextComposer.compose(accountDesc, " ", realSns);
                    }
                    accountDesc = TextJoiner.join(accountDesc, MessageBuilder.of(" ").append(getOuter().activity.getString(R.string.zm_signin_account_active_account_desc_546560)).toString());
                    itemView.setContentDescription(accountDesc);
                } else {
                    checkBox.setEnabled(true);
                    // A fresh listener is set on each bind. It captures this bind's account, email
                    // and SNS name, so a recycled view acts on the account it currently shows.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectable) {
                                getOuter().toggleAccountSelection(account, realEmail, realSns, checkBox, rootView);
                            } else {
                                if (switchAccountListener != null) {
                                    switchAccountListener.onSwitchAccount(true, account.zoomUid, account.snsType);
                                }
                            }
                        }
                    });
                    getOuter().updateContentDescription(account, realEmail, realSns, checkBox, itemView);
                }
            } else {
                // On sign-out and history pages every row, including the active one, is tappable
                // and reports false as isSwitchAccount.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectable) {
                            getOuter().toggleAccountSelection(account, realEmail, realSns, checkBox, rootView);
                        } else {
                            if (switchAccountListener != null) {
                                switchAccountListener.onSwitchAccount(false, account.zoomUid, account.snsType);
                            }
                        }
                    }
                });
                getOuter().updateContentDescription(account, realEmail, realSns, checkBox, itemView);
                
            }
        }
    
        final SwitchAccountListAdapter getOuter() {
            return SwitchAccountListAdapter.this;
        }
    }
    
    /**
     * Builds the spoken text from the name, the masked email and the optional SNS name. Only in
     * selectable mode does it add the checked phrases or the not-checked phrase. It reads the
     * checkbox itself, so when called after a toggle it describes the new state.
     */
    private void updateContentDescription(UserAccount account, String realEmail, String realSns, ZMCheckedTextView checkbox, View itemView) {
        StringBuilder builder = new StringBuilder(account.userName);
        builder.append(" ").append(realEmail);
        builder.append(" ");
        if (!StringUtils.isEmpty(realSns)) {
            builder.append(realSns);
            builder.append(" ");
        }
        if (selectable) {
            if (checkbox.isChecked()) {
                builder.append(activity.getString(R.string.zm_msg_checked_292937));
                builder.append(" ");
                builder.append(activity.getString(R.string.zm_accessibility_checked_switch_49169));
            } else {
                builder.append(activity.getString(R.string.zm_accessibility_not_checked_switch_49169));
            }
        }
        itemView.setContentDescription(builder);
    }
}
