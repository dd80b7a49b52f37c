/*
 * Reads a start-show reply into a StartShowResult and posts it through EventBus, on success and on
 * network failure alike.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class StartShowCallback extends HttpCallback {
    final RoomRequestManager owner;

    StartShowCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // A result without a showid is a failed start, which the room shows and closes on.
        EventBus.getDefault().post(new StartShowResult());
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            StartShowResult result = new StartShowResult();
            // optInt returns 0 for a missing or non-numeric showid and converts a numeric string.
            // So {"showid":"15"} gives "15" and a reply without it gives "0", which means a
            // successful reply never posts a null showid.
            result.showid = String.valueOf(jsonObject.optInt("showid"));
            result.roompwd = jsonObject.optString("pwd");
            result.msg = jsonObject.optString("msg");
            EventBus.getDefault().post(result);
        } catch (JSONException e) {
            // Invalid JSON posts no result at all; it only shows the parse error and reports the
            // reply.
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportError(call, response);
        }
    }
}
