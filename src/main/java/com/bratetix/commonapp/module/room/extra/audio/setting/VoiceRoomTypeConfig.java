package com.bratetix.commonapp.module.room.extra.audio.setting;

import android.content.res.Resources;

public class VoiceRoomTypeConfig {

    public static String filtterTypeName(Resources p0, String p1) {
        return null;
    }
}
