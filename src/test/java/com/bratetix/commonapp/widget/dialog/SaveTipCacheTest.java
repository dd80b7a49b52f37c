package com.bratetix.commonapp.widget.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveTipCacheTest {

    @Test
    public void roomTipsShowUntilTurnedOffEachOnItsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SaveTipCache.getShowGameTip(app));
        assertTrue(SaveTipCache.getShowPermissionTip(app));

        SaveTipCache.saveShowGameTip(app, false);

        assertFalse(SaveTipCache.getShowGameTip(app));
        assertTrue(SaveTipCache.getShowPermissionTip(app));
    }
}
