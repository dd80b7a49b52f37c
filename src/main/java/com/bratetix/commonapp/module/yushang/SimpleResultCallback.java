/*
 * Reports the outcome of a request that returns only a status. It sets productFbData.success on
 * the data manager and posts it on EventBus. Unlike the list callbacks, it also tells the user
 * about failures through the manager's activity: it shows the server message for a non-"200" code
 * and a JSON-error notice when parsing fails. A transport failure only sets the flag false, with
 * no toast.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SimpleResultCallback extends HttpCallback {

    final YuShangDataManager outer;

    SimpleResultCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.productFbData.success = false;
        EventBus.getDefault().post(outer.productFbData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult data = new Gson().fromJson(result, ResponseResult.class);
            // A null api code counts as failure here and shows getMsg(); an empty body parses to
            // null and ends in the catch instead.
            if ("200".equals(data.getApi_code())) {
                outer.productFbData.success = true;
            } else {
                outer.productFbData.success = false;
                outer.activity.showToast(data.getMsg());
            }
        } catch (Exception e) {
            outer.productFbData.success = false;
            // The user notice comes before the raw body is handed to the client's parse-error
            // handler.
            outer.activity.showJsonException();
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Posted on every success path, so listeners can rely on the flag being set before they
        // read it.
        EventBus.getDefault().post(outer.productFbData);
    }

}
