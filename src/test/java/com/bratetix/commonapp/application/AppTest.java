package com.bratetix.commonapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppTest {

    @Test
    public void startsItsServiceAndExitClosesEveryScreenNewestFirst() {
        App app = App.getApp();
        assertSame(app, App.getInstance());
        assertEquals(AppService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        app.addActivity(first);
        app.addActivity(second);
        app.addActivity(first);
        assertSame(first, app.getActivityStack().peek());
        assertEquals(2, app.getActivityList().size());
        app.exitApp(false);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(app.getActivityList().isEmpty());
    }

    @Test
    public void sendLimiterLetsOneSendThroughPerInterval() {
        App.SendLimiter limiter = new App.SendLimiter();
        assertTrue(limiter.canSend(10));
        assertFalse(limiter.canSend(10));
        assertTrue(limiter.canSend(0));
    }
}
