/*
 * Checks small cache rules one at a time against the default Robolectric application: saved hosts
 * steering ApiUrls, a once-a-day prop tip, a once-per-launch bind-mobile tip, a function's red dot
 * and level lookups. Most tests save through a cache and read back through getCache or
 * getInstance, so each rule is checked after a reload.
 */
package com.bratetix.commonapp.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.userlaunch.DaoJuCheck;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.cache.function.PersonalFunCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedHostsPointTheApiAtThatServer() {
        HostCache hosts = HostCache.getCache(app);
        hosts.img_host = "http://localhost:8080";
        hosts.websocket_host = "ws://localhost:8081";
        hosts.api_host = "http://localhost:8080/";
        HostCache.saveCache(app, hosts);
        // ApiUrls takes the saved HostCache here, and the asserts then see the three addresses.
        ApiUrls.loadHosts();
        assertEquals("http://localhost:8080", ApiUrls.IMG_HOST);
        assertEquals("http://localhost:8080/", ApiUrls.API_HOST);
        // rooms without their own host use the chat host
        assertEquals("ws://localhost:8081", ApiUrls.WS_1V1_HOST);
    }

    @Test
    public void propTipIsOffForTheDayOnly() {
        DaoJuCheck check = DaoJuCheck.getCache(app);
        check.onCheck();
        assertTrue(check.needCheck());
        // Turning the tip off for today and saving it makes a reloaded check answer false.
        check.checkToday(false);
        DaoJuCheck.saveCache(app, check);
        check = DaoJuCheck.getCache(app);
        check.onCheck();
        assertFalse(check.needCheck());
        // Moving the stored day to an earlier day makes onCheck treat today as a new day, so the
        // tip is due again.
        check.day = "19700101";
        check.onCheck();
        assertTrue(check.needCheck());
    }

    @Test
    public void bindMobileTipShowsOncePerLaunchWhenAsked() {
        // With forceMobile unset, the tip is not due.
        assertFalse(LaunchCheck.needShowBindMobTip(app));
        ConfigCache config = ConfigCache.getCache(app);
        config.setForceMobile("1");
        ConfigCache.saveCache(app, config);
        // Each launchePreOp starts a new launch: the tip is due once after it and not again until
        // the next call.
        LaunchCheck.launchePreOp(app);
        assertTrue(LaunchCheck.needShowBindMobTip(app));
        assertFalse(LaunchCheck.needShowBindMobTip(app));
        LaunchCheck.launchePreOp(app);
        assertTrue(LaunchCheck.needShowBindMobTip(app));
    }

    @Test
    public void redDotUntilTheFunctionIsOpened() {
        FunctionItem item = new FunctionItem();
        item.tag = "promotion";
        item.update_time = "1700";
        assertTrue(item.needShowRed());
        // Saving the item's update time clears its red dot; the test expects getCache to still
        // return null afterwards.
        PersonalFunCache.saveUpTime(app, item);
        assertFalse(item.needShowRed());
        assertNull(PersonalFunCache.getCache(app));
    }

    @Test
    public void levelsByIdAndAnchorLevelsByLevel() {
        UserLevel level = new UserLevel();
        level.id = "3";
        level.level = "5";
        HashMap<String, UserLevel> map = new HashMap<>();
        map.put(level.id, level);
        // The map is keyed by id. getInstance(app) comes first, and the later no-argument calls
        // read what it saved. A null id gives null, and a user level's level value "5" is not
        // taken as an anchor level.
        LevelCache.getInstance(app).saveCache(map);
        assertEquals("5", LevelCache.getInstance().getLevel("3").level);
        assertNull(LevelCache.getInstance().getLevel(null));
        assertFalse(LevelCache.getInstance().hasAnchorLevel("5"));
    }
}
