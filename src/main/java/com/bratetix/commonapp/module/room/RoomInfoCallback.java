/*
 * Turns the room info response into a WatchLiveActivity.enterRoom call, or shows an error and
 * exits the room when the request fails or the body cannot be used. The progress indicator is
 * dismissed first on both paths.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;
import com.bratetix.commonapp.util.HttpHelper;

class RoomInfoCallback extends HttpCallback {

    final WatchLiveActivity activity;

    RoomInfoCallback(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
//        发送网络请求失败
        activity.dismissProgress();
        activity.showNetException();
        activity.exitRoom();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        activity.dismissProgress();
        RoomInfo roomInfo;
        try {
            // A null result from Gson makes the next line throw, which lands in the catch that
            // exits the room.
            roomInfo = new Gson().fromJson(result, RoomInfo.class);
            // room_bottom and room_top are set to null when they equal the current roomNumber, so
            // enterRoom never receives the current room in either field; a null or empty value is
            // passed on unchanged.
            if (!StringUtil.isEmptyOrNull(roomInfo.room_bottom)) {
                if (activity.roomNumber.equals(roomInfo.room_bottom)) {//与当前房间相同则忽略
                    roomInfo.room_bottom = null;
                }
            }
            if (!StringUtil.isEmptyOrNull(roomInfo.room_top)) {
                if (activity.roomNumber.equals(roomInfo.room_top)) {//与当前房间相同则忽略
                    roomInfo.room_top = null;
                }
            }
            activity.enterRoom(roomInfo);
        } catch (Exception e) {
//            数据解析错误
            activity.showParseException();
            HttpHelper.getClient(activity.getApplication()).handleParseError(message, result);
            activity.exitRoom();
        }
    }
}
