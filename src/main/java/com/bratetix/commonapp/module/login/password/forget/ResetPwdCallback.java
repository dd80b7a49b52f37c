/*
 * Handles the reset-password reply for ForgetPwdManager by setting a status on the manager's
 * PwdData and posting it on the default EventBus. The status is 4 for api_code 200, 3 plus the
 * server message for other codes, 2 for an unparsable body and 1 for a network failure.
 */
package com.bratetix.commonapp.module.login.password.forget;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ResetPwdCallback extends HttpCallback {

    final ForgetPwdManager owner;

    ResetPwdCallback(ForgetPwdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // Reopens the manager's gate so resetPassword accepts a retry.
        owner.busy = true;
        PwdData data = owner.data;
        data.status = 1;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        PwdData data = owner.data;
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                data.status = 4;
                EventBus.getDefault().post(data);

            } else {
                data.status = 3;
                data.msg = responseResult.getMsg();
                EventBus.getDefault().post(data);
            }
        } catch (Exception e) {
            data.status = 2;
            EventBus.getDefault().post(data);

            HttpHelper.getInstance(owner.app).reportParseError(message, result);
        }
        // This runs after the try/catch, so the gate reopens on success, server refusal and parse
        // failure alike.
        owner.busy = true;
    }
}
