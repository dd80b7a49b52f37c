/*
 * Handles the YuChuan list reply by writing yuChuanListData.list on the data manager and posting
 * that shared object through the default EventBus. A "200" api code keeps the parsed list. Any
 * other code, a parse exception or an HTTP failure sets it to null. Exactly one event is posted
 * per callback invocation.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YuChuanListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class YuChuanListCallback extends HttpCallback {

    final YuShangDataManager outer;

    YuChuanListCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.yuChuanListData.list = null;
        EventBus.getDefault().post(outer.yuChuanListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            YuChuanListResponse data = new Gson().fromJson(result, YuChuanListResponse.class);
            // Comparing from the constant keeps a null code from throwing; a null parsed body is
            // still caught below.
            if ("200".equals(data.getApi_code())) {
                outer.yuChuanListData.list = data.data;
            } else {
                outer.yuChuanListData.list = null;
            }
        } catch (Exception e) {
            outer.yuChuanListData.list = null;
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Reached by both the normal and the catch branches, so subscribers learn about parse
        // errors too.
        EventBus.getDefault().post(outer.yuChuanListData);
    }

}
