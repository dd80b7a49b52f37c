/*
 * Network and parse failures are shown through the manager's activity field, set by the latest
 * removeBlackUser or unkickUser call. A reply with any code other than "200" shows its message as
 * a short toast, and the blacklist activity skips the type 1 event this posts.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the reply to an unkick request; it posts the removal event made for the request, which
 * carries type 1.
 */
class BlackUserUnkickCallback extends HttpCallback {
    final BlackListManager manager;
    final BlackUserRemoveData removeData;

    BlackUserUnkickCallback(BlackListManager manager, BlackUserRemoveData removeData) {
        this.manager = manager;
        this.removeData = removeData;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(str, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(removeData);
            } else {
                manager.activity.showToastShort(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            // A malformed body or missing code lands here: the parse error is shown, and the raw
            // text is passed to handleUnparsedResponse.
            manager.activity.showParseException();
            HttpHelper.getInstance(manager.application).handleUnparsedResponse(callMessage, str);//没处理的
        }
    }

}
