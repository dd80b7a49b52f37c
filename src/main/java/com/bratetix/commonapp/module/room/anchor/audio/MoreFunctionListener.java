package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog.FunctionListener;

public class MoreFunctionListener extends FunctionListener {
    public Object UrlBuilder;

    public MoreFunctionListener(AudioPushActivity p0) {
    }
}
