/*
 * Turns the reply to a RoomRequestManager request into feedback on the owner's activity. A network
 * failure shows the net error, api_code 200 shows api_msg as a success, and any other code shows
 * api_msg as an error.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ApiResultCallback extends HttpCallback {
    final RoomRequestManager owner;

    ApiResultCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.activity.showNetError();
    }

    /**
     * 连接成功，如果是状态码错误的情况，直接会提示服务器返回过来的提示语
     */
    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                owner.activity.showApiSuccess(responseResult.getApi_msg());
            } else {
                owner.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            // A reply that cannot be parsed, or that has no api_code, shows the parse error and is
            // reported with its call.
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportError(call, response);
        }
    }
}
