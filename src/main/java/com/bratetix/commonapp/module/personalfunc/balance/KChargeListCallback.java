/*
 * Handles the reply to the v5/skillorder/chargelist request. On code "200" the list and the WeChat
 * and Alipay pay types are stored in the loader's kChargeData and posted on EventBus.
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

class KChargeListCallback extends HttpCallback {
    final BalanceLoader loader;

    KChargeListCallback(BalanceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // Failure retries via loadKCharge, which stops and zeroes the count once it passes 3.
        loader.retryCount++;
        loader.loadKCharge();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            BalanceListResponse response = new Gson().fromJson(data, BalanceListResponse.class);
            // A null reply or null api code throws here and is handled like a failure in the
            // catch, with an added parseError report.
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> result = response.data;
                loader.kChargeData.list = result;
                loader.kChargeData.androidwxtype = response.androidwxtype;
                loader.kChargeData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.kChargeData);
            }
            loader.retryCount = 0;
        } catch (Exception e) {
            loader.retryCount++;
            loader.loadKCharge();
            HttpHelper.get(loader.application).parseError(message, data);
        }
    }
}
