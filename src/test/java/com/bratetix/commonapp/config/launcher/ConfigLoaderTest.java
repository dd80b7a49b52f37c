/*
 * Drives ConfigLoader's steps directly, with no network call: applyLevels stores the response's
 * levels, and postLoadSucceeded announces the outcome on the event bus.
 */
package com.bratetix.commonapp.config.launcher;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.pojo.launcher.ConfigResponse;
import com.bratetix.commonapp.pojo.launcher.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private ConfigEvent received;

    @Subscribe
    public void onConfigStatus(ConfigEvent event) {
        received = event;
    }

    @Test
    public void levelsAreStoredWithTheirImageAndTheLauncherHearsTheOutcome() {
        ConfigLoader loader = new ConfigLoader(RuntimeEnvironment.getApplication());
        Level level = new Level();
        level.id = "1";
        level.img = "/lv1.png";
        ConfigResponse response = new ConfigResponse();
        response.data = new ArrayList<>();
        response.data.add(level);
        // The level's img is stored in LevelCache under its id, as realimg.
        loader.applyLevels(response);
        UserLevel stored = LevelCache.getInstance().getLevel("1");
        assertEquals("/lv1.png", stored.realimg);

        // Registered only after the levels are stored, so received holds the event that
        // postLoadSucceeded posts. The finally block unregisters even when the assert fails,
        // keeping this object off the default bus.
        EventBus.getDefault().register(this);
        try {
            loader.postLoadSucceeded();
            assertEquals(ConfigEvent.STATUS_SUCCESS, received.status);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
