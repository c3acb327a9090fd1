// Stand-in for the meeting SDK's chat threads screen: a dialog fragment showing the threads of a session (a list view), that
// can be shown as a page or as a dialog and finishes itself; the chat context (team-chat messenger) of its threads.
package us.zoom.zimmsg.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import us.zoom.uicommon.fragment.ZMDialogFragment;

public class IMThreadsFragment extends ZMDialogFragment implements us.zoom.proguard.MessengerContextProvider {
    protected String getFragTag() {
        return "IMThreadsFragment";
    }

    protected boolean isDialogFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /** the dialog's window wraps the content's height */
    protected void adjustDialogSize(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void finishFragment(boolean animate) {
        if (getShowsDialog() && getDialog() != null) {
            super.dismiss();
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** the team-chat messenger instance the threads are read from, its navigation context and chat options */
    @Override
    public us.zoom.proguard.MMSessionContext getMessengerInst() {
        return us.zoom.proguard.MessengerHolder.getInstance();
    }

    @Override
    public us.zoom.proguard.NavContext getNavContext() {
        return us.zoom.proguard.IMNavContext.getInstance();
    }

    @Override
    public us.zoom.proguard.ChatOption getChatOption() {
        return us.zoom.proguard.IMChatOption.getInstance();
    }
}
