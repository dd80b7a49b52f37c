/*
 * Turns the guard-list response into the requester's shared ShouHuBuyListData and posts it on
 * EventBus. On success the three lists are copied in. A non-200 code, a parse error or a network
 * failure sets all three to null. The same instance is posted in every case, so subscribers tell
 * failure from success by the null fields.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouhu.ShouHuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ShouHuListCallback extends HttpCallback {
    ShouHuListCallback(ShouHuRequester shouHuRequester) {
        super();
        requester = shouHuRequester;
    }

    final ShouHuRequester requester;

    @Override
    public void onSuccess(CallMessage message, String result) {

        try {
            ShouHuListResponse response = new Gson().fromJson(result, ShouHuListResponse.class);
            // Only a 200 code copies the plain, jianxi and tianshi lists.
            if (response.getApi_code().equals("200")) {
                requester.listData.shouhus = response.data;
                requester.listData.jianxi = response.jianxi;
                requester.listData.tianshi = response.tianshi;
            }else{
                // All three fields are cleared so the previous load's data is never posted again.
                requester.listData.shouhus=null;
                requester.listData.jianxi=null;
                requester.listData.tianshi=null;
            }

        } catch (Exception e) {
            requester.listData.shouhus=null;
            requester.listData.jianxi=null;
            requester.listData.tianshi=null;
            // The raw body is logged through HttpHelper for later inspection.
            HttpHelper.getInstance(requester.application).logParseError(message, result);
        }
        // This runs after both branches, so every successful HTTP call posts exactly one list
        // event.
        EventBus.getDefault().post(requester.listData);

    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        requester.listData.shouhus=null;
        requester.listData.jianxi=null;
        requester.listData.tianshi=null;
        // A network failure posts the same cleared instance, so the screens still get an event and
        // leave their lists empty.
        EventBus.getDefault().post(requester.listData);
    }
}
