/*
 * Drives CodeManager and its ResendTimerTask while this test is subscribed to CodeStatusData. It
 * keeps the last status and the seconds from every status 2 tick.
 */
package com.bratetix.commonapp.module.getcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CodeManagerTest {
    private final ArrayList<String> ticks = new ArrayList<>();
    private int lastStatus = -1;

    @Subscribe
    public void onCodeStatus(CodeStatusData data) {
        lastStatus = data.status;
        if (data.status == 2) {
            ticks.add(data.time);
        }
    }

    @Test
    public void anEmptyMobileSendsNothingAndAReopenedPageGoesOnCountingDown() {
        Application app = RuntimeEnvironment.getApplication();
        CodeManager manager = new CodeManager(app);
        EventBus.getDefault().register(this);
        try {
            // An empty number posts status 0 and leaves sending allowed.
            manager.sendRegCode("");
            assertEquals(0, lastStatus);
            assertTrue(manager.canSend);

            // a code was sent 59 s ago: the page blocks sending and counts the last second down
            CodeTimeCache.saveCache(app, System.currentTimeMillis() - 59000);
            // run() is called on the test thread, and the subscriber gets each post on that
            // thread, so ticks holds 1 and 0 by the time run() returns. Status 3 then ends the
            // countdown, resets it to COUNTDOWN_SECONDS and allows sending again.
            new ResendTimerTask(manager).run();
            assertEquals("[1, 0]", ticks.toString());
            assertEquals(3, lastStatus);
            assertTrue(manager.canSend);
            assertEquals(CodeManager.COUNTDOWN_SECONDS, manager.countdown);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
