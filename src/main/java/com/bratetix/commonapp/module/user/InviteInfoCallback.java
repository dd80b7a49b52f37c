/*
 * Handles the invite-info response. With API code "200", only its data part is copied into the
 * owner's getInviteInfoEvent, which is then posted; other codes show the server's msg. Network
 * failures show a net error. Unparseable bodies show a parse error and are reported through
 * HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.InviteInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class InviteInfoCallback extends HttpCallback {

    final UserManager owner;

    InviteInfoCallback(UserManager owner) {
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
            InviteInfoResponse response = gson.fromJson(string, InviteInfoResponse.class);
            if (response.getApi_code().equals("200")) {
                // The same event instance is overwritten and reposted by every successful call.
                owner.getInviteInfoEvent.data = response.data;
                EventBus.getDefault().post(owner.getInviteInfoEvent);
            } else {
                this.owner.activity.showErrorMessage(response.getMsg());
            }
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }

}
