/*
 * Handles the server reply to a purchase sent by ChengWeiDataLoader.buyTietiao, reading the
 * activity and buyResult that the loader stored before sending. An api_code of "200" posts
 * buyResult on the default EventBus and asks for the user's profile again. Other codes show
 * api_msg as a toast, and network or parse failures show an error on that activity.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ChengWeiBuyCallback extends HttpCallback {
    final ChengWeiDataLoader loader;

    ChengWeiBuyCallback(ChengWeiDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage call, Throwable exp) {
        loader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String method) {
        try {
            Gson gson = new Gson();
            ResponseResult pojo = gson.fromJson(method, ResponseResult.class);
            if (pojo.getApi_code().equals("200")) {
                EventBus.getDefault().post(loader.buyResult);
                UserManager.postUserQuery();//请求个人信息
            } else {
                loader.activity.showToast(pojo.getApi_msg());
            }

        } catch (Exception e) {
            // A malformed body lands here, and so do a null result from Gson and a null api_code;
            // the raw body is also reported.
            loader.activity.showParseException();
            HttpHelper.getInstance(loader.application).reportBadResponse(call, method);
        }
    }
}
