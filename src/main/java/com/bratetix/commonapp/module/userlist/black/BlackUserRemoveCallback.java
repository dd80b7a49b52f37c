/*
 * Handles the reply to a blacklist delete sent by BlackListManager.removeBlackUser. Network and
 * parse failures are shown through the manager's activity field, which holds the activity of the
 * latest remove or unkick call. A reply with any code other than "200" shows its message as a
 * short toast.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BlackUserRemoveCallback extends HttpCallback {
    final BlackListManager manager;
    final BlackUserRemoveData removeData;

    BlackUserRemoveCallback(BlackListManager manager, BlackUserRemoveData removeData) {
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
            // On code "200" the removal event this request was made with is posted, so the list
            // drops that user.
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(removeData);
            } else {
                manager.activity.showToastShort(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            // Any exception while parsing the body or reading its code lands here, and the raw
            // reply also goes to handleUnparsedResponse.
            manager.activity.showParseException();
            HttpHelper.getInstance(manager.application).handleUnparsedResponse(callMessage, str);//没处理的
        }
    }

}
