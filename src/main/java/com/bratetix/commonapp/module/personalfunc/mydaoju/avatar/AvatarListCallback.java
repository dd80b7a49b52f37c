package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.avatar.MyAvatarItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Always posts the list data, with a null list on a network failure, a non-200 code or a parse
 * error, so the screen can stop its refresh.
 */
class AvatarListCallback extends HttpCallback {
    final AvatarRequest request;

    AvatarListCallback(AvatarRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // The failure still posts, so the screen stops refreshing; the null list marks the load as
        // failed.
        request.listData.list = null;
        EventBus.getDefault().post(request.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            // A null body gives a null response, and the dereference below throws into the catch.
            ListResponse response = new Gson().fromJson(result, ListResponse.class);
            // A 200 reply without data also leaves the list null.
            request.listData.list = response.getApi_code().equals("200") ? response.data : null;
        } catch (Exception e) {
            request.listData.list = null;
            // Only parse failures are logged; a non-200 code is passed on without a log.
            HttpHelper.getInstance(request.application).logParseError(callMessage, result);
        }
        EventBus.getDefault().post(request.listData);
    }

    /**
     * The user's frames.
     */
    static class ListResponse extends ResponseResult {
        ArrayList<MyAvatarItem> data;
    }
}
