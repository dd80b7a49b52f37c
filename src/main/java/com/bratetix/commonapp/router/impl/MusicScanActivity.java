/*
 * On the submit tap, queries the media store and copies each music row's path, title and artist
 * into a MusicScanItem. It then shows the count and posts the list on the event bus as a
 * MusicScanResult. The scan runs inside the click, on the main thread. Back closes the page.
 */
package com.bratetix.commonapp.router.impl;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Looks for the music files on the device (the media store's music), posts them as a
 * MusicScanResult for the local play list and shows how many were found.
 */
public class MusicScanActivity extends BaseRouterActivity {
    private TextView resultView;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_scan);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        resultView = findViewById(R.id.tv_num);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler sees each click before the ids are checked here.
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            MusicScanResult result = new MusicScanResult();
            // scan always returns a list, so size() has an object even when the query fails. For
            // example, a denied permission gives an empty list, a count of 0, and an empty result
            // that is still posted.
            result.list = scan();
            resultView.setText(getString(R.string.music_local_scan_num_format, String.valueOf(result.list.size())));
            EventBus.getDefault().post(result);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private ArrayList<MusicScanItem> scan() {
        ArrayList<MusicScanItem> list = new ArrayList<>();
        // The column order sets the indexes read below: 0 is the path, 1 the title, 2 the artist.
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        // try-with-resources closes the cursor on every exit. The query may return null, which the
        // loop tests for, and the language skips closing a null resource.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                MusicScanItem item = new MusicScanItem();
                item.filepath = cursor.getString(0);
                item.musicname = cursor.getString(1);
                item.singer = cursor.getString(2);
                list.add(item);
            }
        } catch (SecurityException e) {
            // If reading the media store is refused, the query throws; a message is shown and the
            // list is returned as it stands.
            showMessageRes(R.string.music_scan_denied);
        }
        return list;
    }
}
