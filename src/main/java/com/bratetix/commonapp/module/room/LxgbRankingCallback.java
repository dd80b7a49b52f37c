/*
 * Reports the outcome of the toggle sent by RoomRequestManager.requestLxgbRanking, which stores
 * the requested state in lxgbResult before sending. A network failure, a non-"200" code or a parse
 * error inverts that state back. lxgbResult is posted on EventBus in every case, so listeners see
 * the state that actually holds.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class LxgbRankingCallback extends HttpCallback {

    final RoomRequestManager owner;

    LxgbRankingCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
//        发送网络请求失败
        owner.activity.showNetException();
        // Inverting relies on requestLxgbRanking having set isLxgbOn to the requested value: a
        // request for true becomes false again here.
        owner.lxgbResult.isLxgbOn = !owner.lxgbResult.isLxgbOn;
        EventBus.getDefault().post(owner.lxgbResult);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            if (!responseResult.getApi_code().equals("200")) {
                owner.lxgbResult.isLxgbOn = !owner.lxgbResult.isLxgbOn;
                owner.activity.showErrorToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
//            数据解析错误
            owner.lxgbResult.isLxgbOn = !owner.lxgbResult.isLxgbOn;
            owner.activity.showParseException();
            HttpHelper.getClient(owner.application).handleParseError(message, result);
        }
        EventBus.getDefault().post(owner.lxgbResult);
    }
}
