package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * Per-launch checks. The bind-mobile tip shows once per launch while the config asks for a bound
 * mobile and the user has none.
 */
public class LaunchCheck implements Serializable {
    public boolean bindMobTipShown;

    private static LaunchCheck getCache(Application application) {
        LaunchCheck cache = JsonPrefs.read(application, "LAUNCHCHECK", LaunchCheck.class);
        return cache == null ? new LaunchCheck() : cache;
    }

    /**
     * 执行启动前的操作: a new launch may show the tips again.
     */
    public static void launchePreOp(Application application) {
        // A fresh object overwrites the stored one, so bindMobTipShown is false again at the start
        // of each launch.
        JsonPrefs.write(application, "LAUNCHCHECK", new LaunchCheck());
    }

    /**
     * True at most once per launch. The config and the bound mobile are checked first, so the flag
     * is only spent when the tip would really show.
     */
    public static boolean needShowBindMobTip(Application application) {
        if (!ConfigCache.getCache(application).forceMobile) {
            return false;
        }
        if (!StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().bindmobile)) {
            return false;
        }
        LaunchCheck cache = getCache(application);
        if (cache.bindMobTipShown) {
            return false;
        }
        // Written before returning true so a second call in the same launch returns false.
        cache.bindMobTipShown = true;
        JsonPrefs.write(application, "LAUNCHCHECK", cache);
        return true;
    }
}
