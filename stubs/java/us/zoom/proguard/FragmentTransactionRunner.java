// Stand-in for the meeting SDK's fragment-transaction helper: runs the given changes in one transaction and commits it.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentTransactionRunner {
    private final FragmentManager fragmentManager;

    public FragmentTransactionRunner(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void run(Action action) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        action.apply(ft);
        ft.commitAllowingStateLoss();
    }

    public interface Action {
        void apply(FragmentTransaction transaction);
    }
}
