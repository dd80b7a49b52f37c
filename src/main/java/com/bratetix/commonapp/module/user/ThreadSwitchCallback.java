/*
 * Opens the owner's user dialog after the server accepts a request with API code "200"; other
 * codes show api_msg as an error. Network failures show a net error. Unparseable bodies show a
 * parse error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ThreadSwitchCallback extends HttpCallback {

    final UserManager owner;

    ThreadSwitchCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(string, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                // Only showUserDialog is posted to the UI thread with runOnUiThread; the message
                // calls around it are made on the calling thread.
                owner.activity.runOnUiThread(() -> {
                    owner.showUserDialog();
                });

            } else {
                this.owner.activity.showErrorMessage(result.getApi_msg());
            }
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        this.owner.activity.showNetException();
    }

}
