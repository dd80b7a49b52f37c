/*
 * Drives LauncherActivity by posting the events it listens for on the default EventBus. A failed
 * welcome-image load must send a user who is not logged in to LoginActivity and finish the
 * launcher. A failed config must toast its tip at once and finish the launcher only after five
 * seconds of looper time have passed.
 */
package com.bratetix.commonapp.module.launcher.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.TestApp;
import com.bratetix.commonapp.config.launcher.ConfigEvent;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeImgEvent;
import com.bratetix.commonapp.router.impl.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LauncherActivityTest {

    @Test
    public void theEndOfTheWelcomeLoadTakesAUserWhoIsNotLoggedInToLogin() {
        // Only create() is run; the launcher receives the event below without being started or
        // resumed.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
        WelcomeImgEvent event = new WelcomeImgEvent();
        // A failed welcome load still ends the welcome step, and with no login the next screen is
        // the login page.
        event.status = WelcomeImgEvent.STATUS_FAILED;
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the intent the launcher fired, so the check does not depend on LoginActivity
        // actually starting.
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aFailedConfigShowsItsTipAndClosesTheAppFiveSecondsLater() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
        ConfigEvent event = new ConfigEvent();
        event.status = ConfigEvent.STATUS_FAILURE;
        EventBus.getDefault().post(event);
        // Four seconds of looper time: the tip is already shown but the delayed close has not run;
        // one more second reaches the five-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(launcher.getString(R.string.Launcher_tip_config_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isFinishing());
    }
}
