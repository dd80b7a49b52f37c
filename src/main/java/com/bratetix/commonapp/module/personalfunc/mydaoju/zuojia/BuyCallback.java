/*
 * Handles the reply to ZuoJiaManager.buyHorse, using the activity that the call stored on the
 * manager. On api_code "200" it shows the server message and reloads the list through loadList,
 * whose own callback posts the refreshed data. Any other code shows an error toast, and a body
 * that cannot be parsed is reported through HttpHelper.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class BuyCallback extends HttpCallback {

    final ZuoJiaManager manager;

    BuyCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetError();
        manager.activity.dismissProgress();
    }

    @Override
    public void onResponse(CallMessage callMessage, String str) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(str, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                manager.activity.showSuccessToast(result.getApi_msg());
                // Reloading instead of editing the list in place means the next list event
                // reflects the server state after the purchase.
                manager.loadList();
            } else {
                manager.activity.showErrorToast(result.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).reportError(callMessage, str);
        }
        // Placed after the try, so the progress closes on success, on a server error and on a
        // parse failure alike.
        manager.activity.dismissProgress();
    }

}
