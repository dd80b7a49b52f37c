/*
 * Reports the result of RoomRequestManager.requestShowerOrder through one reused
 * OrderPaiResultData. Code "200" posts success, and code "302" posts a failure with recreate set.
 * Any other code only shows the server message, and network or parse failures only show an error,
 * so in those cases no event is posted.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class ShowerOrderCallback extends HttpCallback {

    final RoomRequestManager owner;

    ShowerOrderCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
//        发送网络请求失败
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // orderPaiResult is created lazily on the first posting branch and kept on the manager
            // across calls.
            if (response.getApi_code().equals("200")) {
                if (owner.orderPaiResult == null) {
                    owner.orderPaiResult = new OrderPaiResultData();
                }
                owner.orderPaiResult.success = true;
                owner.orderPaiResult.recreate = false;
                EventBus.getDefault().post(owner.orderPaiResult);
            } else if ("302".equals(response.getApi_code())) {//302 表示要刷新页面
                if (owner.orderPaiResult == null) {
                    owner.orderPaiResult = new OrderPaiResultData();
                }
                // recreate is set on 302 and cleared on a later 200, so a reused object
                // does not keep recreate true after it.
                owner.orderPaiResult.success = false;
                owner.orderPaiResult.recreate = true;
                EventBus.getDefault().post(owner.orderPaiResult);
            } else {
                // No event is posted here, so a listener keeps whatever the last posted result
                // said.
                owner.activity.showErrorToast(response.getApi_msg());
            }
        } catch (Exception e) {
//            数据解析错误
            owner.activity.showParseException();
            // After the message, the raw body and call go to the shared client's parse-error
            // handler.
            HttpHelper.getClient(owner.application).handleParseError(message, result);
        }
    }
}
