/*
 * Handles the server reply to the renew request sent by MyLiangHaoLoader.renew, using the loader's
 * activity for feedback. A 200 api_code shows the server message and calls loadList, so the screen
 * updates through the normal list event. Other codes and parse errors show error toasts, and
 * progress is dismissed afterwards in every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RenewCallback extends HttpCallback {
    final MyLiangHaoLoader loader;

    RenewCallback(MyLiangHaoLoader listener) {
        this.loader = listener;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.activity.showNetException();
        loader.activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                loader.activity.showSuccessToast(response.getApi_msg());
                // Reloads through the same loader, so the fresh list is posted on its shared
                // MyLiangHaoListData and the activity's list handler redraws.
                loader.loadList();
            } else {
                // response error
                loader.activity.showErrorToast(response.getApi_msg());
            }

        } catch (Exception e) {
            // parsing error
            loader.activity.showParseException();
            HttpHelper.getInstance(loader.application).handleResponseError(callMessage, result);
        }
        loader.activity.dismissProgress();
    }
}
