package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Always posts the list data, with a null list on a network failure, a non-200 code or a parse
 * error, so the screen can stop its refresh.
 */
class ChengWeiListCallback extends HttpCallback {
    final ChengWeiController controller;

    ChengWeiListCallback(ChengWeiController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // The failure still posts, so the screen stops refreshing; the null list marks the load as
        // failed.
        controller.listData.list = null;
        EventBus.getDefault().post(controller.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            // A null body gives a null response, and the dereference below throws into the catch.
            ListResponse response = new Gson().fromJson(result, ListResponse.class);
            // A 200 reply without data also leaves the list null.
            controller.listData.list = response.getApi_code().equals("200") ? response.data : null;
        } catch (Exception e) {
            controller.listData.list = null;
            // Only parse failures are logged; a non-200 code is passed on without a log.
            HttpHelper.getInstance(controller.application).logParseError(callMessage, result);
        }
        EventBus.getDefault().post(controller.listData);
    }

    /**
     * The user's titles.
     */
    static class ListResponse extends ResponseResult {
        ArrayList<MyChengWeiItem> data;
    }
}
