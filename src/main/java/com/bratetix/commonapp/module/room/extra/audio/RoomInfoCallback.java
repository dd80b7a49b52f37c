/*
 * Parses the room-info response into RoomInfo and writes its category id into the owning
 * RoomSettingActivity. The id is stored before the event is posted, because the activity's
 * subscriber re-reads that field to refresh the tag label.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RoomInfoCallback extends HttpCallback {
    final RoomSettingActivity activity;

    RoomInfoCallback(RoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            Gson gson = new Gson();
            RoomInfo roomInfo = gson.fromJson(json, RoomInfo.class);
            activity.cateId = roomInfo.showercateid;
            // Only the first successful response creates and posts roomInfoData; later ones still
            // update cateId but post nothing.
            if (activity.roomInfoData == null) {
                activity.roomInfoData = new RoomInfoData();
                activity.roomInfoData.roomInfo = roomInfo;
                EventBus.getDefault().post(activity.roomInfoData);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(activity.getApplication()).handleError(message, json);
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {

    }
}
