/*
 * Handles the reply to the "diamondmoney" charge-list request. On code "200" the item list and the
 * WeChat and Alipay pay types go into the loader's diamondChargeData, which is posted on EventBus.
 * Unlike the balance list, no item is preselected and channel is not copied.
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

class DiamondChargeListCallback extends HttpCallback {
    final BalanceLoader loader;

    DiamondChargeListCallback(BalanceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // Counts toward the retry limit shared by all loads; loadDiamondCharge ends the loop once
        // that limit is passed.
        loader.retryCount++;
        loader.loadDiamondCharge();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            BalanceListResponse response = new Gson().fromJson(data, BalanceListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> result = response.data;
                loader.diamondChargeData.list = result;
                loader.diamondChargeData.androidwxtype = response.androidwxtype;
                loader.diamondChargeData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.diamondChargeData);
            }
            // Reset even when the code is not "200", since the reply itself arrived and parsed.
            loader.retryCount = 0;
        } catch (Exception e) {
            loader.retryCount++;
            loader.loadDiamondCharge();
            HttpHelper.get(loader.application).parseError(message, data);
        }
    }
}
