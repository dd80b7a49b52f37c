package com.bratetix.commonapp.widget.view.user.detail.uservoice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserVoiceViewTest {
    @Test
    public void registerListensForVoiceDownloadsAndUnregisterStops() {
        UserVoiceView view = new UserVoiceView(RuntimeEnvironment.getApplication());
        view.register();
        assertTrue(EventBus.getDefault().isRegistered(view));
        view.unregister();
        assertFalse(EventBus.getDefault().isRegistered(view));
    }
}
