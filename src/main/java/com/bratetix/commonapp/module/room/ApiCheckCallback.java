/*
 * Parses a request's reply into a ResponseResult and checks its api_code. When the reply cannot be
 * parsed, it is reported through HttpHelper together with the call.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ApiCheckCallback extends HttpCallback {
    final RoomRequestManager owner;

    ApiCheckCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);

            if (responseResult.getApi_code().equals("200")) {

            } else {

            }
        } catch (Exception e) {
            // Also reached when the reply parses to null or has no api_code, because the equals
            // call then throws.
            HttpHelper.getInstance(owner.application).reportError(call, response);
        }
    }
}
