/*
 * Handles the server reply to the activation request that MyLiangHaoLoader.activate sends. It
 * reads the activity and the pending activation data from the loader's fields. A 200 api_code
 * shows the server message and posts the loader's ActiveLiangHaoData on EventBus, so subscribers
 * can mark which item is active. Other codes and parse failures show error feedback instead.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ActivateCallback extends HttpCallback {
    final MyLiangHaoLoader loader;

    ActivateCallback(MyLiangHaoLoader listener) {
        this.loader = listener;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.activity.dismissProgress();
        loader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                loader.activity.showSuccessToast(response.getApi_msg());
                // Posts the same object the loader filled with the id before sending.
                // MyLiangHaoActivity receives it, sets that id's item to active 1 and sets every
                // other item to 0.
                EventBus.getDefault().post(loader.activeData);
            } else {
                // response error
                loader.activity.showErrorToast(response.getApi_msg());
            }

        } catch (Exception e) {
            // parsing error
            loader.activity.showParseException();
            HttpHelper.getInstance(loader.application).handleResponseError(callMessage, result);
        }
        // Runs after the success branch, the error branch and the catch, so the progress shown by
        // activate is dismissed on every non-network outcome.
        loader.activity.dismissProgress();
    }
}
