/*
 * Loads talk info and answers through EventBus on every path by posting the owner's shared
 * talkInfoStatus. Its info holds the parsed reply only when api_code is 200, and is null after a
 * network failure, another api_code or a parse failure.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.OtoTalkInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OtoTalkCallback extends HttpCallback {
    final RoomRequestManager owner;

    OtoTalkCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.talkInfoStatus.info = null;
        EventBus.getDefault().post(owner.talkInfoStatus);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            OtoTalkInfo otoTalkInfo = gson.fromJson(response, OtoTalkInfo.class);
            if (otoTalkInfo.getApi_code().equals("200")) {
                owner.talkInfoStatus.info = otoTalkInfo;
            } else {
                // A non-200 reply also shows api_msg as an error before info is cleared.
                owner.activity.showApiError(otoTalkInfo.getApi_msg());
                owner.talkInfoStatus.info = null;
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportError(call, response);
            owner.talkInfoStatus.info = null;
        }
        // Posted after the try, so every success path, error ones included, notifies subscribers.
        EventBus.getDefault().post(owner.talkInfoStatus);
    }
}
