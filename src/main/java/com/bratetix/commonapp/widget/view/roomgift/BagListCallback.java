/*
 * Handles the reply to a backpack gift request. Gson parses the JSON body, and only when api_code
 * is "200" is the list handed to the room gift view. The view is then switched to use the backpack
 * list, and its bagData object is posted on EventBus.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.BagGiftData;
import com.bratetix.commonapp.pojo.gift.BagListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BagListCallback extends HttpCallback {
    final RoomGiftRL roomGift;

    BagListCallback(RoomGiftRL gifts) {
        super();
        this.roomGift = gifts;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            BagListResponse bagListResponse = new Gson().fromJson(str, BagListResponse.class);
            // A parse error or a missing api_code lands in the empty catch below, so nothing is
            // set or posted.
            if (bagListResponse.getApi_code().equals("200")) {
                ArrayList<BagGiftData> arrayList = bagListResponse.data;
                this.roomGift.setBagGifts(arrayList, false);
                this.roomGift.useBagList = true;
                EventBus.getDefault().post(this.roomGift.bagData);
            }
        } catch (Exception e) {
        }
    }
}
