/*
 * Looks up a room number. When one is found it posts the owner's shared requestRoomData, otherwise
 * it shows a no-room toast; network errors show the net error and unparsable JSON is reported.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class RoomNumberCallback extends HttpCallback {
    final RoomRequestManager owner;

    RoomNumberCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // optString yields an empty string when the key is missing.
            String roomnumber = obj.optString("roomnumber");
            // Example: "" or "0" gives the toast, while "1024" is stored in requestRoomData and
            // posted.
            if (!StringUtil.isEmptyOrNull(roomnumber) && !"0".equals(roomnumber)) {
                owner.requestRoomData.roomnumber = roomnumber;
                EventBus.getDefault().post(owner.requestRoomData);
            } else {
                owner.activity.showToast(owner.activity.getResources().getString(R.string.room_pwd_noroom_tip));
            }

        } catch (JSONException e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportError(call, response);
        }
    }
}
