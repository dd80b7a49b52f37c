/*
 * Holds the two level tables in one process-wide instance tied to the Application given when it is
 * first created. Each table is read from preferences only while its field is null, so a table that
 * was never stored is read again on every call until one is saved. Saves update memory and storage
 * together. Lookups go through the getters, so the first lookup also triggers that first read.
 */
package com.bratetix.commonapp.cache.level;

import android.app.Application;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.JsonPrefs;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The level tables from the config: user levels keyed by id, anchor levels keyed by level. Both
 * are kept in memory after the first read.
 */
public class LevelCache {
    private static LevelCache instance;

    private final Application app;
    private HashMap<String, UserLevel> levels;
    private HashMap<String, UserLevel> anchorLevels;

    private LevelCache(Application app) {
        this.app = app;
    }

    public static LevelCache getInstance() {
        return getInstance(App.getApp());
    }

    /**
     * Only the Application from the first call is kept; later arguments are ignored.
     */
    public static synchronized LevelCache getInstance(Application app) {
        if (instance == null) {
            instance = new LevelCache(app);
        }
        return instance;
    }

    /**
     * Null when no table is stored.
     */
    public HashMap<String, UserLevel> getCache() {
        if (levels == null) {
            levels = JsonPrefs.read(app, "LEVELCACHE", new TypeToken<HashMap<String, UserLevel>>() {
            }.getType());
        }
        return levels;
    }

    public void saveCache(HashMap<String, UserLevel> map) {
        levels = map;
        JsonPrefs.write(app, "LEVELCACHE", map);
    }

    public HashMap<String, UserLevel> getCacheAnchor() {
        if (anchorLevels == null) {
            anchorLevels = JsonPrefs.read(app, "LEVELCACHEANCHOR", new TypeToken<HashMap<String, UserLevel>>() {
            }.getType());
        }
        return anchorLevels;
    }

    public void saveCacheAnchor(HashMap<String, UserLevel> map) {
        anchorLevels = map;
        JsonPrefs.write(app, "LEVELCACHEANCHOR", map);
    }

    /**
     * The user level with this id; null when unknown.
     */
    public UserLevel getLevel(String id) {
        HashMap<String, UserLevel> map = getCache();
        // A null id returns null at once, without a lookup.
        return map == null || id == null ? null : map.get(id);
    }

    public UserLevel getLevelAnchor(String level) {
        HashMap<String, UserLevel> map = getCacheAnchor();
        return map == null || level == null ? null : map.get(level);
    }

    public boolean hasAnchorLevel() {
        HashMap<String, UserLevel> map = getCacheAnchor();
        // An empty stored table counts as having no anchor levels, the same as no table stored.
        return map != null && !map.isEmpty();
    }

    public boolean hasAnchorLevel(String level) {
        return getLevelAnchor(level) != null;
    }
}
