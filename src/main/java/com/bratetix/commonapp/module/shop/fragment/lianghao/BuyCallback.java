/*
 * Handles the server reply to a lianghao purchase started by LiangHaoListLoader.buyLiangHao. It
 * reads the activity and the result object that buyLiangHao stores on the loader. A "200" code
 * posts that result on EventBus and refreshes the user. Any other code, and any reply that cannot
 * be read, is reported through that activity.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

// 购买回调
class BuyCallback extends HttpCallback {

    /**
     * Reads loader.activity, loader.buyResult and loader.application, so buyLiangHao must have set
     * them before the request was sent.
     */
    final LiangHaoListLoader loader;

    BuyCallback(LiangHaoListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String responseInfo) {
        try {
            ResponseResult responseResult = new Gson().fromJson(responseInfo, ResponseResult.class);
            // A null response object or a null code throws here and lands in the catch block, so
            // it is reported as a parse error rather than an API error.
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(loader.buyResult);
                UserManager.postUserQuery();
            } else {
                loader.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            loader.activity.showParseError();
            HttpHelper.getInstance(loader.application).handleParseError(callMessage, responseInfo);
        }
    }
}
