package com.bratetix.commonapp.module.room;

import android.content.Intent;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;

public class PlayLiveActivity {
    public String tempValue;

    public static void start(StartShowActivity p0, Intent p1) {
    }

    public void dispatchByMode(RoomInfo p0) {
    }

    public void finish() {
    }

    public String getApplication() {
        return null;
    }

    public void hideLoading() {
    }

    public void showNetError() {
    }

    public void showParseError() {
    }
}
