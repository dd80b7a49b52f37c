/*
 * Decides where RoomRequestManager.navigateAfterOnMic goes after an on-mic query. Only an "empty"
 * field equal to "1" marks the room empty, which leads to the user page; every other value, a
 * parse error or a network failure leads to the room.
 */
package com.bratetix.commonapp.module.room;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.json.JSONObject;

class OnMicCallback extends HttpCallback {

    final RoomRequestManager owner;

    OnMicCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
//        发送网络请求失败
        owner.roomEmptyData.isEmpty = false;
        owner.navigateAfterOnMic();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String empty = jsonObject.optString("empty");
            // optString gives "" for a missing field, which falls to the else branch, so
            // {"empty":"2"} is also treated as not empty.
            if ("0".equals(empty)) {
                owner.roomEmptyData.isEmpty = false;
            } else if ("1".equals(empty)) {
                owner.roomEmptyData.isEmpty = true;
            } else {
                owner.roomEmptyData.isEmpty = false;
            }
        } catch (Exception e) {
            owner.roomEmptyData.isEmpty = false;
        }
        owner.navigateAfterOnMic();
    }
}
