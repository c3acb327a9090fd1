// Stand-in for the meeting SDK's fragment-transaction runner: runs the given steps in one transaction, committed now.
package us.zoom.zimmsg.contacts;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentTransactionHelper {
    public interface Steps {
        void run(FragmentTransaction ft);
    }

    private final FragmentManager fm;

    public FragmentTransactionHelper(FragmentManager fm) { this.fm = fm; }

    public void perform(Steps steps) {
        FragmentTransaction ft = fm.beginTransaction();
        steps.run(ft);
        ft.commitNowAllowingStateLoss();
    }
}
