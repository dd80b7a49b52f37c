/*
 * Handles the reply to the "gamemoney" charge-list request. A "200" reply fills the loader's
 * gameChargeData with the item list and the WeChat and Alipay pay types and posts it on EventBus,
 * leaving every item's selected flag as the JSON gave it.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.balance.BalanceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class GameChargeListCallback extends HttpCallback {
    final BalanceLoader loader;

    GameChargeListCallback(BalanceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // Each network failure raises the shared retryCount before trying again, so loadGameCharge
        // can end the loop.
        loader.retryCount++;
        loader.loadGameCharge();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            BalanceListResponse response = new Gson().fromJson(data, BalanceListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> result = response.data;
                loader.gameChargeData.list = result;
                loader.gameChargeData.androidwxtype = response.androidwxtype;
                loader.gameChargeData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.gameChargeData);
            }
            loader.retryCount = 0;
        } catch (Exception e) {
            // A parse error or null reply retries first, then hands the raw data to parseError.
            loader.retryCount++;
            loader.loadGameCharge();
            HttpHelper.get(loader.application).parseError(message, data);
        }
    }
}
