/*
 * Handles the room-info reply for PlayLiveActivity and hides the loading indicator in both
 * outcomes. A parsed RoomInfo goes to dispatchByMode, while a network or parse failure shows an
 * error and closes the activity.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PlayLiveRoomCallback extends HttpCallback {
    final PlayLiveActivity owner;

    PlayLiveRoomCallback(PlayLiveActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.hideLoading();
        owner.showNetError();
        owner.finish();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        owner.hideLoading();
        try {
            Gson gson = new Gson();
            RoomInfo roomInfo = gson.fromJson(response, RoomInfo.class);
            // rtcroom is not read from the reply but copied from the activity's tempValue before
            // dispatch.
            roomInfo.rtcroom = owner.tempValue;
            owner.dispatchByMode(roomInfo);
        } catch (Exception e) {
            owner.showParseError();
            HttpHelper.getInstance(owner.getApplication()).reportError(call, response);
            owner.finish();//错误的话，关闭直播间
        }
    }
}
