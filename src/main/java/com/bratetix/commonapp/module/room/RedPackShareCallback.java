/*
 * Handles the share report sent by RoomRequestManager.sendRedPackShare. An api_code of "200" posts
 * a new RedPackShareResult(1) on EventBus, and any other code shows the server message. Network or
 * parse failures only show an error, so listeners hear about success alone.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class RedPackShareCallback extends HttpCallback {

    final RoomRequestManager owner;

    RedPackShareCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        //        发送网络请求失败
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                RedPackShareResult redPackShareResult = new RedPackShareResult(1);
                EventBus.getDefault().post(redPackShareResult);
            } else {
                owner.activity.showErrorToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
//            数据解析错误
            owner.activity.showParseException();
            // After the user-facing message, the raw body and call are also handed to the shared
            // HTTP client's parse-error handler.
            HttpHelper.getClient(owner.application).handleParseError(message, result);
        }
    }
}
