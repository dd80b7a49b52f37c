/*
 * Handles the response to a VIP purchase request. VipManager.buyVip sets the manager's activity
 * and buyResult before sending the request, so this callback reports through that activity. A
 * network failure, a parse error or a non-"200" api_code is shown to the user.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class VipBuyCallback extends HttpCallback {

    final VipManager manager;

    VipBuyCallback(VipManager manager) {

        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(s, ResponseResult.class);
            // On success, the shared buyResult object is posted to subscribers and a fresh user
            // query is started, so that data depending on the user can reflect the purchase.
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(manager.buyResult);
                UserManager.postUserQuery();
            } else {
                manager.activity.showToast(result.getApi_msg());
            }
        } catch (Exception e) {
            // Shows the parse error on screen and also passes the raw body to HttpHelper's
            // handler.
            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).handleParseError(callMessage, s);

        }

    }
}
