/*
 * Turns the server's reply to the balance charge-list request into a BalanceListData event. A
 * parsed reply with code "200" has its first item marked as the default selection. The list,
 * channel and pay-type fields are then copied into the loader's single BalanceListData, which is
 * posted on EventBus for subscribers such as BalanceFragment.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.balance.BalanceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import org.greenrobot.eventbus.EventBus;

class BalanceListCallback extends HttpCallback {
    final BalanceLoader loader;

    BalanceListCallback(BalanceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // Network failures retry through loadBalance, which stops once retryCount passes its
        // limit.
        loader.retryCount++;
        loader.loadBalance();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            BalanceListResponse response = new Gson().fromJson(data, BalanceListResponse.class);
            // Other codes post nothing but still reset the retry count. A null reply or a null
            // code throws and goes to the catch.
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> result = response.data;
                if (!ListUtil.isEmptyOrNull(result)) {
                    result.get(0).selected = true;
                }
                loader.balanceListData.list = result;
                loader.balanceListData.channel = response.channel;
                loader.balanceListData.androidhwtype = response.androidhwtype;
                loader.balanceListData.androidwxtype = response.androidwxtype;
                loader.balanceListData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.balanceListData);
            }
            loader.retryCount = 0;
        } catch (Exception e) {
            loader.retryCount++;
            loader.loadBalance();
            HttpHelper.get(loader.application).parseError(message, data);
        }
    }
}
