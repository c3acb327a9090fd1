package com.alridex.veda.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.SplashScreen;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** What the Dashboard's tabs show: a tab's fragment, the rows of a list, the texts of a view. */
final class Screens {
    private Screens() {
    }

    /** The app's start as a guest, with the backend's data changed first (after its reset to the data file). */
    static Dashboard startApp(Runnable dataChanges) {
        AppRunner.backend();
        dataChanges.run();
        AppRunner.start(SplashScreen.class, null);
        return AppRunner.next(Dashboard.class, 60000);
    }

    /** Logs in through the LogIn screen the Dashboard opens, with the backend's data changed first. */
    static Dashboard logIn(String username, String password, Runnable dataChanges) {
        startApp(dataChanges);
        // the first run's sync ends before the user logs in (it stores the guest's calendar, among others)
        AppRunner.waitForFirstRun(60000);
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText(username);
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText(password);
        logIn.findViewById(R.id.btn_login).performClick();
        return AppRunner.next(Dashboard.class, 20000);
    }

    static void selectTab(Dashboard dashboard, int tab) {
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabLayout)).getTabAt(tab).select();
        AppRunner.run(300);
    }

    /** The tab's fragment once the Dashboard's pager has made it and its view. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Dashboard dashboard, Class<T> type) {
        Object[] found = new Object[1];
        AppRunner.waitFor(() -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 10000);
        return (T) found[0];
    }

    /** The visible texts under a view (line breaks kept). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Scrolls the list to each row in turn and reads it as the list shows it (rows are reused once scrolled
     *  past, so each is read at once). */
    static <T> List<T> readRows(RecyclerView list, Function<View, T> read) {
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(read.apply(row(list, i)));
        return rows;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRunner.run(50);
        try {
            AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        } catch (AssertionError e) {
            throw new AssertionError("row " + position + " of " + list.getAdapter().getItemCount() + " not laid out"
                    + " (list " + list.getWidth() + "x" + list.getHeight() + ", shown " + list.isShown() + ")");
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row, one list per row. */
    static List<List<String>> rowTexts(RecyclerView list) {
        return readRows(list, Screens::texts);
    }

    /** The first row showing this text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text + " in " + rowTexts(list));
    }
}
