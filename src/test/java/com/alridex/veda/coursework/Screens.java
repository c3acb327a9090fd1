package com.alridex.veda.coursework;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Finding views on the coursework screens by what they show, and opening the screens the app starts. */
final class Screens {
    static {
        // a selection made on a Spinner is reported once, on its next layout, as on a phone (Robolectric's default
        // reports it at once as well)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private Screens() {
    }

    /** Picks an item of a spinner, as a tap on its drop-down list does. */
    static void select(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
    }

    /** The shown views of a type, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type, Predicate<T> which) {
        List<T> found = new ArrayList<>();
        collect(root, type, which, found);
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, Predicate<T> which, List<T> found) {
        if (!v.isShown()) return;
        if (type.isInstance(v) && which.test(type.cast(v))) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, which, found);
        }
    }

    /** The shown TextView with exactly this text. */
    static TextView text(View root, String text) {
        List<TextView> found = all(root, TextView.class, t -> text.contentEquals(t.getText()));
        if (found.isEmpty()) throw new AssertionError("no text \"" + text + "\"");
        return found.get(0);
    }

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** The texts shown under root, in layout order. */
    static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView t : all(root, TextView.class, t -> t.getText().length() > 0)) texts.add(t.getText().toString());
        return texts;
    }

    static String textOf(View root, int id) {
        TextView t = root.findViewById(id);
        return t == null || !t.isShown() ? null : t.getText().toString();
    }

    /** The nearest ancestor of v (or v) that has a click listener. */
    static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p.hasOnClickListeners()) return p;
        throw new AssertionError("nothing clickable around " + v);
    }

    /** The alarms scheduled for a receiver, earliest first. */
    static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Context context, Class<? extends BroadcastReceiver> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> mine = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms())
            if (a.operation != null && receiver.getName()
                    .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) mine.add(a);
        mine.sort(Comparator.comparingLong(a -> a.triggerAtTime));
        return mine;
    }

    /** Fires a scheduled alarm: its broadcast reaches the receiver the manifest registers for it. (ShadowAlarmManager's
     *  fireAlarm would deliver it too, but Robolectric's broadcast delivery needs guava's failureaccess classes, which
     *  the build's guava declaration leaves out.) */
    static void fire(ShadowAlarmManager.ScheduledAlarm alarm, Context context) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        String receiver = intent.getComponent().getClassName();
        boolean registered = false;
        try {
            for (ActivityInfo r : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS).receivers)
                registered |= r.name.equals(receiver);
            assertTrue(receiver + " is not registered in the manifest", registered);
            ((BroadcastReceiver) Class.forName(receiver).getDeclaredConstructor().newInstance()).onReceive(context, intent);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        AppRunner.run(100);
    }

    /** yyyy-MM-dd of today + days. */
    static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** Like AppRunner.next, but keeps the controller, so a test can end the screen as the phone would. */
    static <T extends Activity> ActivityController<T> next(Class<T> activity, long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        AppRunner.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        }, timeoutMillis);
        ActivityController<T> screen = Robolectric.buildActivity(activity, found[0]).setup();
        AppRunner.run(100);
        return screen;
    }

    /** The menu of the assignment screen's toolbar (its action bar). */
    static android.view.Menu toolbarMenu(Activity screen) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.appreciationToolbar)).getMenu();
        AppRunner.waitFor(() -> menu.size() > 0, 5000); // the action bar fills it on a later frame
        return menu;
    }

    /** One assignment (or reading material) row of a list: its title, status label and card. */
    static final class Row {
        final String title, status, deadline, subject, remarks;
        final View card;

        Row(View row) {
            title = textOf(row, R.id.title);
            subject = textOf(row, R.id.subject);
            remarks = textOf(row, R.id.remarks);
            status = textOf(row, R.id.checkedStatusTV);
            deadline = textOf(row, R.id.deadline);
            card = row.findViewById(R.id.parentLayoutCV);
        }

        @Override
        public String toString() {
            return title + " [" + status + "]";
        }
    }

    /** The date group at position i of an assignment list, scrolled into view. */
    static RecyclerView group(RecyclerView list, int i) {
        list.scrollToPosition(i);
        RecyclerView.ViewHolder group = null;
        for (int tries = 0; group == null && tries < 20; tries++) {
            AppRunner.run(50);
            group = list.findViewHolderForAdapterPosition(i);
        }
        if (group == null) throw new AssertionError("no row " + i + " of " + list.getAdapter().getItemCount());
        return group.itemView.findViewById(R.id.assignmentListRV);
    }

    /** The rows of an assignment list (date groups, each with its assignments), scrolling through it. */
    static List<Row> rows(RecyclerView list) {
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView inner = group(list, i);
            for (int j = 0; j < inner.getChildCount(); j++) rows.add(new Row(inner.getChildAt(j)));
        }
        return rows;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Row r : rows(list)) titles.add(r.title);
        return titles;
    }

    /** Taps the row with that title. */
    static void open(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView inner = group(list, i);
            for (int j = 0; j < inner.getChildCount(); j++) {
                Row row = new Row(inner.getChildAt(j));
                if (title.equals(row.title)) {
                    row.card.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }
}
