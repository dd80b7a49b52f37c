package com.bratetix.commonapp.module.room.anchor.audio;

import android.database.ContentObserver;

public class VolumeObserver extends ContentObserver {

    public VolumeObserver(AudioPushActivity p0, Object p1) {
    }
}
