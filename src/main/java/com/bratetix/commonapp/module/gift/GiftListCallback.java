/*
 * Receives one user's gift list, requested by GiftManager.loadMyGifts, and stores it in the
 * manager's shared photoData before posting that object.
 */
package com.bratetix.commonapp.module.gift;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class GiftListCallback extends HttpCallback {

    final GiftManager manager;

    GiftListCallback(GiftManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // gifts is null after a network failure, a non-200 code or a parse error, so subscribers
        // tell failure from success by that field.
        manager.photoData.gifts = null;
        EventBus.getDefault().post(manager.photoData);
    }

    @Override
    public void onResponse(CallMessage call, String response) {
        try {
            GiftListResponse response1 = new Gson().fromJson(response, GiftListResponse.class);
            if (response1.getApi_code().equals("200")) {
                ArrayList<Gift> gifts = response1.data;
                manager.photoData.gifts = gifts;
            } else {
                manager.photoData.gifts = null;
            }
        } catch (Exception e) {
            manager.photoData.gifts = null;
            HttpHelper.getClient(manager.app).logParseError(call, response);
        }

        // Placed after the try/catch so that every response produces an event, whichever branch
        // ran.
        EventBus.getDefault().post(manager.photoData);
    }
}
