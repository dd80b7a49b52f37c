/*
 * Handles the reply to a balance request for the room gift view. The amount field is read from the
 * JSON body, and it falls back to "0" when it is missing, empty or unparseable. It is then stored
 * on the view's WanNengHuiPointData, created on first use, and that object is posted on EventBus.
 * A failed request asks the view to load the balance again.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class WanNengHuiBalanceCallback extends HttpCallback {
    final RoomGiftRL roomGift;

    WanNengHuiBalanceCallback(RoomGiftRL gifts) {
        super();
        this.roomGift = gifts;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
        this.roomGift.loadWanNengHuiBalance();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        String amount = "0";
        try {
            amount = new JSONObject(str).optString("amount");
            if (StringUtil.isEmptyOrNull(amount)) {
                amount = "0";
            }
        } catch (JSONException e) {
        }
        if (this.roomGift.wanNengHuiPoint == null) {
            this.roomGift.wanNengHuiPoint = new WanNengHuiPointData();
        }
        this.roomGift.wanNengHuiPoint.amount = amount;
        EventBus.getDefault().post(this.roomGift.wanNengHuiPoint);
    }
}
