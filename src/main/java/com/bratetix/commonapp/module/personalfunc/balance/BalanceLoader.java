/*
 * Starts the four charge-list requests and owns the state their callbacks fill in. Each load
 * method creates its data holder once, checks the retry limit and sends an async GET. The callback
 * writes into that holder and posts it on EventBus, and later loads reuse and overwrite the same
 * holder. Callbacks add one to retryCount per failure and call the same load again. With the count
 * at 0, a load makes at most four requests: after the fourth failure the count is 4, 4 > 3 holds,
 * and it resets to 0.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

public class BalanceLoader {
    private static final int MAX_RETRY_COUNT = 3;
    Application application;
    /**
     * One counter serves all four load methods. On a shared loader, failures of one list count
     * toward another's limit, and a success of any of them resets it.
     */
    int retryCount = 0;
    BalanceListData balanceListData;
    KBalanceListData kChargeData;

    public BalanceLoader(Application application) {
        this.application = application;
    }

    DiamondChargeListData diamondChargeData;

    public void loadDiamondCharge() {
        if (diamondChargeData == null) {
            diamondChargeData = new DiamondChargeListData();
        }
        // stop retrying after too many failed attempts
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
            return;
        }

        RequestParam param = new HttpClient.ActionParam();
        param.put("type", "diamondmoney");
        HttpHelper.get(application).getAsync(ApiUrls.WEB_HOST + "v5/chargelist?", param, new DiamondChargeListCallback(this));
    }

    GameChargeListData gameChargeData;

    public void loadGameCharge() {
        if (gameChargeData == null) {
            gameChargeData = new GameChargeListData();
        }
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
            return;
        }

        RequestParam param = new HttpClient.ActionParam();
        param.put("type", "gamemoney");
        HttpHelper.get(application).getAsync(ApiUrls.WEB_HOST + "v5/chargelist?", param, new GameChargeListCallback(this));
    }


    public void loadKCharge() {
        if (kChargeData == null) {
            kChargeData = new KBalanceListData();
        }
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
            return;
        }

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        HttpHelper.get(application).getAsync(ApiUrls.WEB_HOST + "v5/skillorder/chargelist?", param, new KChargeListCallback(this));
    }


    public void loadBalance() {
        if (balanceListData == null) {
            balanceListData = new BalanceListData();
        }
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
            return;
        }

        HttpHelper.get(application).getAsync(ApiUrls.WEB_HOST + "v5/chargelist?", null, new BalanceListCallback(this));
    }
}
