package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import com.bratetix.commonapp.pojo.music.MusicItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The songs being downloaded, by address, shared by every list that shows them. Marking a song
 * starts its download (to the temp folder, then copied to the music folder); when it ends the
 * mark is dropped and MusicLoadResult is posted.
 */
public class MusicLoadingTracker {
    private static MusicLoadingTracker instance;
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());
    /**
     * A single thread, so downloads run one at a time in the order they were marked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized MusicLoadingTracker getInstance() {
        if (instance == null) {
            instance = new MusicLoadingTracker();
        }
        return instance;
    }

    public boolean isLoading(MusicItem item) {
        // A song without an address never counts as loading.
        return item.address != null && loading.contains(item.address);
    }

    /**
     * A song without address, or already loading, is left alone.
     */
    public void addLoading(MusicItem item) {
        // add returns false for an address already in the set, so a second mark never starts a
        // second download.
        if (item.address == null || !loading.add(item.address)) {
            return;
        }
        executor.submit(() -> {
            boolean success = item.loadInTemp() && item.copyTempToReal();
            // The mark is removed before posting, so a result handler already sees isLoading false
            // and can mark the song again.
            loading.remove(item.address);
            MusicLoadResult result = new MusicLoadResult();
            result.item = item;
            result.success = success;
            EventBus.getDefault().post(result);
        });
    }
}
