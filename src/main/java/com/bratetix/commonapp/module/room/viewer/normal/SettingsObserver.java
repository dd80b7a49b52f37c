package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;

public class SettingsObserver extends ContentObserver {

    public SettingsObserver(FullScreenPullActivity p0, Object p1) {
    }
}
