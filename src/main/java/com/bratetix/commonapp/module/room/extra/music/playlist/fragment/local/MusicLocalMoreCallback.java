/*
 * Removes a song from the fragment's play list. Only when the list exists and really held the item
 * does it redraw the list, save the whole list to the cache and update the count text.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;

/**
 * Removes a song from the local play list and saves the list.
 */
public class MusicLocalMoreCallback {
    private final MusicLocalFragment fragment;

    public MusicLocalMoreCallback(MusicLocalFragment fragment) {
        this.fragment = fragment;
    }

    public void onRemove(MusicPlayItem item) {
        // MusicPlayItem has no equals of its own, so only the same object instance matches, and a
        // missing song returns without saving.
        if (fragment.musicList == null || !fragment.musicList.remove(item)) {
            return;
        }
        fragment.listManager.refresh();
        MusicPlayCache.saveCache(App.getApp(), fragment.musicList);
        fragment.updateCountText();
    }
}
