/*
 * Tests the remote-control mouse overlay and the limiter behind its position reports. The
 * container is laid out at 400x300 in a plain activity and bound to a host callback that records
 * each reported position. Showing the mouse centres it, dragging the mouse image shifts its
 * margins by the drag's offset, and the position reaches the host only once the drag has rested.
 * The second test runs the limiter alone on the main looper's clock.
 */
package us.zoom.meeting.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.meeting.remotecontrol.util.FrequencyLimiter;
import us.zoom.meeting.remotecontrol.view.RemoteControlMouseContainerView;
import us.zoom.videomeetings.R;

/** The remote-control mouse overlay shows its mouse, follows a drag and reports the position once the drag rests. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlMouseTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void dragMovesTheMouseAndReportsItsPositionOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteControlMouseContainerView view = new RemoteControlMouseContainerView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 300));
        List<float[]> sent = new ArrayList<>();
        view.bindHost((x, y) -> sent.add(new float[] {x, y}));
        // Idling the main looper runs layout and posted work, so the container has its size before
        // the mouse is shown and centred.
        shadowOf(Looper.getMainLooper()).idle();

        view.updateRemoteControlMouseVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView mouse = view.findViewById(R.id.remoteControlMouse);
        assertEquals(View.VISIBLE, view.getVisibility());
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mouse.getLayoutParams();
        assertEquals(150, lp.topMargin); // centred in the 400x300 container
        assertEquals(200, lp.leftMargin);

        mouse.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        mouse.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 15));
        mouse.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        mouse.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        lp = (ConstraintLayout.LayoutParams) mouse.getLayoutParams();
        // Offsets add up from the down point (10,10): +10,+5, then +20,+15, so the mouse moves 30
        // right and 20 down, from 200 to 230 and from 150 to 170.
        assertEquals(230, lp.leftMargin);
        assertEquals(170, lp.topMargin);
        assertTrue(sent.isEmpty()); // the limiter waits for the drag to rest

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, sent.size());
        // The reported x is the left margin plus three quarters of the mouse image's measured
        // width (width times 3, shifted right by 2); the reported y is the top margin alone.
        assertEquals(230 + (mouse.getMeasuredWidth() * 3 >>> 2), sent.get(0)[0], 0.01f);
        assertEquals(170f, sent.get(0)[1], 0.01f);
    }

    @Test
    public void limiterRunsOnceAfterABurst() {
        int[] runs = {0};
        FrequencyLimiter limiter = new FrequencyLimiter(200L, () -> { runs[0]++; return kotlin.Unit.INSTANCE; });
        limiter.execute();
        // The second execute comes 150 ms after the first, inside the 200 ms window, so nothing
        // has run at 300 ms; 300 ms more passes the window after the second call, and the action
        // runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        limiter.execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, runs[0]);
        limiter.cancel();
    }
}
