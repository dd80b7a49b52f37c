package com.bratetix.commonapp.module.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import com.bratetix.commonapp.util.HttpClient;

/**
 * Start of a show: loads the anchor's own room info and opens the push screen that fits the
 * room, the voice room (AudioPushActivity) or the camera room (FullScreenPushActivity), handing on
 * the start-show extras of StartShowActivity.
 */
public class PlayLiveActivity extends BaseTransActivity {
    /**
     * The RTC room handed in as "RTCROOM"; it is put into the loaded room info.
     */
    String tempValue;

    /**
     * A null intent gets a new one; otherwise the caller's intent is retargeted so the start-show
     * extras carry over.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PlayLiveActivity.class);
        } else {
            intent.setClass(context, PlayLiveActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Read before the request, so the callback can put it into the loaded room info.
        tempValue = getIntent().getStringExtra("RTCROOM");
        showWaitProgress();
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("get_room_info");
        // The anchor's own usernumber serves as the room number.
        param.add("roomnumber", UserCache.getInstance().getCache().usernumber);
        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", param, new PlayLiveRoomCallback(this));
    }

    /**
     * A voice room opens the voice push screen, every other room the camera push screen. The
     * room is a voice room when the start screen asked for one ("ROOM_TYPE" voice) or the server
     * says so (room_type voice, as WatchLiveActivity reads it).
     */
    void dispatchByMode(RoomInfo roomInfo) {
        // A copy of the incoming intent, so every start-show extra, ROOM_TYPE included, reaches
        // the push screen.
        Intent intent = new Intent(getIntent());
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
        if (isVoiceRoom(getIntent().getStringExtra("ROOM_TYPE"), roomInfo)) {
            AudioPushActivity.start(this, intent);
        } else {
            FullScreenPushActivity.start(this, intent);
        }
        // Finishing here keeps this transit screen off the back stack.
        finish();
    }

    static boolean isVoiceRoom(String requestedType, RoomInfo roomInfo) {
        // Any one of the three signs makes it a voice room; requestedType may be null, roomInfo
        // must not be.
        return "voice".equals(requestedType) || "voice".equals(roomInfo.room_type) || roomInfo.isAudioRoom();
    }
}
