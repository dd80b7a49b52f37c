package com.bratetix.commonapp.cache.avatarframe;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The avatar frame list, and which frame files are being downloaded so that one file is loaded by
 * one thread at a time.
 */
public class AvatarFrameCache {
    private static AvatarFrameCache instance;

    /**
     * Frame list queries running now.
     */
    public volatile int queryCacheNum;

    /**
     * A name stays here until removeLoading. A caller that got true from addLoading must call it
     * even when the load fails, or the file is never loaded again.
     */
    private final HashSet<String> loading = new HashSet<>();
    private ArrayList<AvatarItem> frames;

    public static synchronized AvatarFrameCache getInstance() {
        if (instance == null) {
            instance = new AvatarFrameCache();
        }
        return instance;
    }

    /**
     * Null when no list is stored.
     */
    public synchronized ArrayList<AvatarItem> getCache(Application application) {
        // An empty store leaves frames null, so each call reads preferences again until a list is
        // saved.
        if (frames == null) {
            frames = JsonPrefs.read(application, "AVATARFRAMECACHE", new TypeToken<ArrayList<AvatarItem>>() {
            }.getType());
        }
        return frames;
    }

    public synchronized void saveCache(Application application, ArrayList<AvatarItem> list) {
        // The caller's list object itself is kept, so changing it later changes what getCache
        // returns.
        frames = list;
        JsonPrefs.write(application, "AVATARFRAMECACHE", list);
    }

    /**
     * True when the caller may load the file; false while another thread loads it.
     */
    public synchronized boolean addLoading(String fileName) {
        return loading.add(fileName);
    }

    public synchronized void removeLoading(String fileName) {
        loading.remove(fileName);
    }
}
