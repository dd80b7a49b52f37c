/*
 * Shows a one-entry menu headed by a song's name, and picking the entry hands the stored song to
 * the listener's onRemove. setData must be called before a choice is made, and nothing happens
 * without a listener.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalMoreCallback;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

import java.util.Collections;

/**
 * The more menu of a song of the local play list: remove it from the list.
 */
public class MusicLocalShowMoreDialog extends RoomChoiceDialog {
    private MusicLocalMoreCallback listener;
    private MusicPlayItem item;
    private int index;

    public MusicLocalShowMoreDialog(Context context) {
        super(context);
        // With this single entry, every choice leads to removal.
        setItems(Collections.singletonList(context.getString(R.string.music_local_remove)));
    }

    public void setData(MusicPlayItem item) {
        this.item = item;
        // setHeadText reads item.musicname, so item must not be null.
        setHeadText(item.musicname);
    }

    /**
     * The song and its place in the play list.
     */
    public void setData(MusicPlayItem item, int index) {
        this.index = index;
        setData(item);
    }

    public void setListener(MusicLocalMoreCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onChoice(int choice) {
        // The choice number is not checked, and a null item would reach onRemove unchanged.
        if (listener != null) {
            listener.onRemove(item);
        }
    }
}
