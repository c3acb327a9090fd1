package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.online_classs.OnlineClassActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;
import us.zoom.sdk.ZoomSDK;

/** Online classes (C15): the active list, joining with automatic attendance (Zoom through the app's fallback when
 *  the meeting SDK isn't initialised, Teams and Meet through ACTION_VIEW), and the attendance retries. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest {

    @Test
    public void activeClassesAreJoinedAndAttendanceIsTaken() {
        OnlineClassActivity screen = openOnlineClasses();
        RecyclerView list = screen.findViewById(R.id.rvOnlineClasses);
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Mathematics") && texts.contains("English") && texts.contains("Science"));
        assertFalse(texts.toString(), texts.contains("Nepali")); // yesterday's class, ended

        // Teams: the attendance is taken first, then the meeting link is opened
        join(list, "English");
        Intent teams = started();
        assertEquals(Intent.ACTION_VIEW, teams.getAction());
        assertEquals("https://teams.example/l/meetup-join/english-8a", teams.getDataString());
        // Meet likewise
        join(list, "Science");
        Intent meet = started();
        assertEquals("https://meet.example/sci-8a-lab", meet.getDataString());
        // Zoom: MyApplication initialises the meeting SDK only when its native libraries load, which they don't
        // here, so the app opens the meeting link instead
        assertFalse(ZoomSDK.getInstance().isInitialized());
        join(list, "Mathematics");
        Intent zoom = started();
        assertEquals(Intent.ACTION_VIEW, zoom.getAction());
        assertEquals("https://zoom.example/j/8412345678?pwd=mth8A", zoom.getDataString());
        AppRunner.waitFor(() -> attendedBy("801").size() == 1, 10000);

        assertEquals("ram.sharma", attendedBy("802").get(0).getAsJsonObject().get("username").getAsString());
        assertEquals(1, attendedBy("803").size());
    }

    @Test
    public void attendanceIsRetriedAndTheLinkNotOpenedWhenTheClassHasEnded() {
        OnlineClassActivity screen = openOnlineClasses();
        RecyclerView list = screen.findViewById(R.id.rvOnlineClasses);
        // the teacher ends the class after the list was loaded
        Backend.set("online_classes/online_class_id=802/ended", "true");

        join(list, "English");
        // three retries after the first refusal, then the code's own message
        AppRunner.waitFor(() -> "Auto attendance error.. Please contact school administration.".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, attendedBy("802").size());
    }

    private static OnlineClassActivity openOnlineClasses() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Online class");
        OnlineClassActivity screen = AppRunner.next(OnlineClassActivity.class, 10000);
        RecyclerView list = screen.findViewById(R.id.rvOnlineClasses);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 3, 20000);
        AppRunner.run(300);
        return screen;
    }

    /** Taps the Join button of the class of that subject. */
    private static void join(RecyclerView list, String subject) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (subject.contentEquals(((TextView) row.findViewById(R.id.tvSubjectName)).getText())) {
                row.findViewById(R.id.btnJoinClass).performClick();
                return;
            }
        }
        throw new AssertionError("no class " + subject);
    }

    /** The next activity the app starts (after the attendance call has answered). */
    private static Intent started() {
        Intent[] next = new Intent[1];
        AppRunner.waitFor(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static JsonArray attendedBy(String onlineClassId) {
        for (JsonElement e : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("online_classes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("online_class_id").getAsString().equals(onlineClassId))
                return c.has("attended_by") ? c.getAsJsonArray("attended_by") : new JsonArray();
        }
        throw new AssertionError("no online class " + onlineClassId);
    }
}
