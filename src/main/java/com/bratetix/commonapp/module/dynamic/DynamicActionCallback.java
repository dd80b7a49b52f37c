/*
 * Provides the base for replies to an action on one post. It keeps the loader, used for its
 * activity and application, and the post id. It parses the body with Gson and sends a success to
 * the subclass's onOk, so subclasses implement only onOk.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Common part of the replies to an action on one post: a "200" reply goes to onOk, anything else
 * is shown on the activity that asked.
 */
abstract class DynamicActionCallback extends HttpCallback {
    final DynamicListLoader owner;
    final String dynamicid;

    DynamicActionCallback(DynamicListLoader owner, String dynamicid) {
        this.owner = owner;
        this.dynamicid = dynamicid;
    }

    abstract void onOk(ResponseResult result);

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // The loader's activity may be null, and then a network failure passes without any
        // message.
        if (owner.baseActivity != null) {
            owner.baseActivity.showNetException();
        }
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        // The catch also takes exceptions thrown inside a subclass's onOk, which are then reported
        // as a JSON error and logged.
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // A body Gson cannot read, a null result or a missing api_code all throw here and land
            // in the catch.
            if (response.getApi_code().equals("200")) {
                onOk(response);
            } else if (owner.baseActivity != null) {
                owner.baseActivity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            if (owner.baseActivity != null) {
                owner.baseActivity.showJsonException();
            }
            // The call and raw body are logged even when there is no activity to show the error.
            HttpHelper.getInstance(owner.application).logParseError(call, result);
        }
    }
}
