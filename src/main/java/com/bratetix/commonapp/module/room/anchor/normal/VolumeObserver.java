package com.bratetix.commonapp.module.room.anchor.normal;

import android.database.ContentObserver;

public class VolumeObserver extends ContentObserver {

    public VolumeObserver(FullScreenPushActivity p0, Object p1) {
    }
}
