/*
 * Handles a plain result response. With API code "200", the server's api_msg is stored in the
 * owner's postInviteInfoEvent and that event is posted; other codes show msg. Network failures
 * show a net error. Unparseable bodies show a parse error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class MessageCallback extends HttpCallback {

    final UserManager owner;

    MessageCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(string, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                // The success path takes api_msg, while the error branch shows msg, a different
                // field of ResponseResult.
                owner.postInviteInfoEvent.msg = result.getApi_msg();
                EventBus.getDefault().post(owner.postInviteInfoEvent);
            } else {
                this.owner.activity.showErrorMessage(result.getMsg());
            }
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }

}
