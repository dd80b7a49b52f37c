/*
 * Checks how UpdateCheckCallback turns a version-check reply into a VersionCheckStatus posted on
 * EventBus, which onStatus keeps in posted. A 200 reply with a version yields status 2, that
 * version, and an apk path ending in "<version>.apk". Any other api_code yields status 1 and
 * resets the manager's retry count. The plain Application in @Config keeps the app's own
 * Application class out of the run.
 */
package com.bratetix.commonapp.module.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckCallbackTest {
    private VersionCheckStatus posted;

    @Subscribe
    public void onStatus(VersionCheckStatus status) {
        posted = status;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aNewVersionIsReportedWithItsApkPath() {
        EventBus.getDefault().register(this);
        // in the background: no update screen opens, the status is only posted
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<>());
        AppUpdateManager manager = new AppUpdateManager(RuntimeEnvironment.getApplication());
        new UpdateCheckCallback(manager).onSuccess(null, "{\"api_code\":\"200\",\"version\":\"2.1.0\",\"url\":\"u\"}");
        assertEquals(2, posted.status);
        assertEquals("2.1.0", posted.mUpdateVersion);
        assertTrue(posted.mApkPath.endsWith("2.1.0.apk"));
    }

    @Test
    public void anyOtherCodeMeansNoUpdate() {
        EventBus.getDefault().register(this);
        AppUpdateManager manager = new AppUpdateManager(RuntimeEnvironment.getApplication());
        // Starting at 2 shows that the reply resets the counter instead of leaving it unchanged.
        manager.retryCount = 2;
        new UpdateCheckCallback(manager).onSuccess(null, "{\"api_code\":\"404\"}");
        assertEquals(1, posted.status);
        assertEquals(0, manager.retryCount);
    }
}
