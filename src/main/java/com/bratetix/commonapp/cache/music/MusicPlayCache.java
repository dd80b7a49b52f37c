package com.bratetix.commonapp.cache.music;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The room music play list and its play mode.
 */
public class MusicPlayCache {

    /**
     * 0 plays the list in order, 1 at random, 2 repeats the current track.
     */
    public static class PlayMode implements Serializable {
        /**
         * Stays 0 (in order) when the stored JSON lacks the field.
         */
        public int playmode;
    }

    public static ArrayList<MusicPlayItem> getCache(Application application) {
        // Null when no list is stored or the stored text does not parse.
        return JsonPrefs.read(application, "MUSICPLAYCACHE", new TypeToken<ArrayList<MusicPlayItem>>() {
        }.getType());
    }

    public static void saveCache(Application application, ArrayList<MusicPlayItem> items) {
        JsonPrefs.write(application, "MUSICPLAYCACHE", items);
    }

    /**
     * The stored mode; in order (0) when none is stored.
     */
    public static PlayMode getPlayMode(Application application) {
        // Read from its own file, apart from the play list.
        PlayMode mode = JsonPrefs.read(application, "MUSICPLAYMODE", PlayMode.class);
        return mode == null ? new PlayMode() : mode;
    }
}
