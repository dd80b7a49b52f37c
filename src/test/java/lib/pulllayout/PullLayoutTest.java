/*
 * Drives a PullLayout inside a Robolectric activity with synthetic down, move and up gestures, and
 * counts the refresh, load-more and pull callbacks that a listener receives. A long enough
 * downward pull should refresh once, and finishRefresh should bring the pull back to zero. An
 * upward pull should load more only while the foot direction is allowed.
 */
package lib.pulllayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullLayoutTest {
    private PullLayout layout;
    /**
     * Counters start at zero for each test because JUnit makes a new instance per test.
     */
    private int refreshes;
    private int loads;
    private float lastPull;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullLayout(activity);
        View content = new View(activity);
        layout.addView(content);
        layout.setPullableView(content);
        activity.setContentView(layout);
        // Lets the queued layout pass run, so the views have sizes before any touch arrives.
        ShadowLooper.idleMainLooper();
        layout.setPullListener(new PullLayout.SimplePullListener() {
            @Override
            public void onPullRefresh(PullLayout pullLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                loads++;
            }

            @Override
            public void onPull(float movedY) {
                lastPull = movedY;
            }
        });
    }

    /**
     * One gesture at x=100: a press at fromY, one move to toY 10 ms later and a release 10 ms
     * after that; pull(100, 500) is a 400 px downward drag, pull(500, 100) an upward one.
     */
    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingFarEnoughDownRefreshesOnceAndFinishingPutsTheHeaderBack() {
        pull(100, 500);
        assertEquals(1, refreshes);
        assertTrue(lastPull > 0);
        layout.finishRefresh();
        // The header returns by animation, so the looper is run for a second to let it finish
        // before the last pull value is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, lastPull, 0f);
        assertEquals(0, loads);
    }

    @Test
    public void aShortPullOrABarredDirectionDoesNothing() {
        // A 10 px drag is too short to refresh, and the upward drag loads nothing until the foot
        // direction is allowed again.
        pull(100, 110);
        layout.setCanPullFoot(false);
        pull(500, 100);
        assertEquals(0, refreshes);
        assertEquals(0, loads);
        layout.setCanPullFoot(true);
        pull(500, 100);
        assertEquals(1, loads);
    }
}
