package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;

public class AudioRoomFloatHelper {

    public static void stopFloat(Context p0) {
    }
}
