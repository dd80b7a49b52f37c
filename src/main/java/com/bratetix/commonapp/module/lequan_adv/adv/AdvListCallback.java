/*
 * Turns the ad-list reply into an AdvListManager.updateAdvData call. A failure, a non-"200"
 * api_code or any exception sends all nulls instead, so the waiting data object is still posted.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AdvListCallback extends HttpCallback {

    final AdvListManager manager;

    AdvListCallback(AdvListManager advListManager) {
        manager = advListManager;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable e) {
        manager.updateAdvData(null, null, null, null, null, null);
    }

    @Override
    public void onSuccess(CallMessage cm, String result) {
        try {
            Gson gson = new Gson();
            LQAdvListResponse response = gson.fromJson(result, LQAdvListResponse.class);
            if (response.getApi_code().equals("200")) {
                // left_num arrives as a string and is converted to a long by the manager.
                manager.updateAdvData(response.androidwxtype, response.androidalitype, response.left_num, response.price, response.vaildate, response.data);
            } else {
                manager.updateAdvData(null, null, null, null, null, null);
            }
        } catch (Exception e) {
            manager.updateAdvData(null, null, null, null, null, null);
            // Logged after the null update has been posted.
            HttpHelper.getHttpClient(manager.application).logParseError(cm, result);
        }
    }
}
