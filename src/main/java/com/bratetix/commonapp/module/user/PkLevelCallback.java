/*
 * Publishes the PK level through the owner's shared pkLevelData, posting it after a network
 * failure as well as after a response. pkLevelInfo is the whole parsed PKLevelInfo only for API
 * code "200". A failure, other codes and parse errors set it to null. No message is shown to the
 * user.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PkLevelCallback extends HttpCallback {

    final UserManager owner;

    PkLevelCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.pkLevelData.pkLevelInfo = null;
        EventBus.getDefault().post(owner.pkLevelData);
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        try {
            Gson gson = new Gson();
            PKLevelInfo info = gson.fromJson(string, PKLevelInfo.class);
            // Literal-first equals sends a missing code to the null path rather than throwing.
            if ("200".equals(info.getApi_code())) {
                owner.pkLevelData.pkLevelInfo = info;
            } else {
                owner.pkLevelData.pkLevelInfo = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportError(call, string);
            owner.pkLevelData.pkLevelInfo = null;
        }
        EventBus.getDefault().post(owner.pkLevelData);
    }

}
