package com.alridex.veda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.SplashScreen;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/**
 * Runs the app the way the phone would: the backend stand-in up and reset to its data file, the activities the app
 * starts created in turn, the main looper idled while the network threads answer.
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static void backend() {
        Backend.ensureRunning();
        Backend.reset();
        // Frames run one per 16 ms of the clock, as on a phone: some screens ask for a new layout in each layout
        // pass (EventViewHolder's global-layout listener), which an idle looper would otherwise run without end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The view-model factory that `by viewModels()` falls back to is one per process, made with the first test's
        // application: each test's app is a new process. (lifecycle 2.10 keeps it in `_instance`.)
        try {
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads meanwhile). */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until SplashScreen has marked the first run (the firstRun preference, set once its requests are in). */
    public static void waitForFirstRun(long timeoutMillis) {
        waitFor(() -> androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains("firstRun"), timeoutMillis);
    }

    /** Lets the app run for a while: the main looper idles while the network threads answer. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(activity) : Robolectric.buildActivity(activity, intent);
        return controller.setup().get();
    }

    /** Waits until the app starts an activity of the given class, and creates it from the intent the app sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> activity, long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        }, timeoutMillis);
        return start(activity, found[0]);
    }

    /** The app's start as a guest: SplashScreen fetches the school's data and opens the Dashboard. */
    public static Dashboard startApp() {
        return startApp(() -> {});
    }

    /** The app's start as a guest, with the backend's data changed first (after its reset to the data file). */
    public static Dashboard startApp(Runnable dataChanges) {
        backend();
        dataChanges.run();
        start(SplashScreen.class, null);
        // a first run opens the Dashboard twice: once on the menu list, again with the firstRun mark
        waitForFirstRun(60000);
        run(500);
        return next(Dashboard.class, 60000);
    }

    /** Logs in through the LogIn screen the Dashboard opens for a guest; returns the Dashboard the app opens next. */
    public static Dashboard logIn(String username, String password) {
        startApp();
        LogIn logIn = next(LogIn.class, 10000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText(username);
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText(password);
        logIn.findViewById(R.id.btn_login).performClick();
        return next(Dashboard.class, 20000);
    }

    /** Opens the Dashboard's Menu tab and taps the item with that name. */
    public static void openMenu(Dashboard dashboard, String menuName) {
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabLayout)).getTabAt(3).select();
        run(300);
        RecyclerView menu = dashboard.findViewById(R.id.rvMenu);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            run(50);
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            TextView name = row == null ? null : row.itemView.findViewById(R.id.tvMenuName);
            if (name != null) seen.add(name.getText().toString());
            if (name != null && menuName.contentEquals(name.getText())) {
                row.itemView.findViewById(R.id.cvMain).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + menuName + " among " + seen);
    }

    /** The texts the screen shows. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
