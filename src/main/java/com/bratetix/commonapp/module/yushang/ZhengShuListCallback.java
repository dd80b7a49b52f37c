/*
 * Handles the ZhengShu list reply by writing zhengShuListData.list on the data manager and posting
 * that object on the default EventBus. The list is kept only on api code "200". It is null after
 * any other code, a parse exception or a network failure. Each reply posts one event, so a
 * subscriber's null check covers every failure.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ZhengShuListCallback extends HttpCallback {

    final YuShangDataManager outer;

    ZhengShuListCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.zhengShuListData.list = null;
        EventBus.getDefault().post(outer.zhengShuListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            YXTZhengShuListResponse data = new Gson().fromJson(result, YXTZhengShuListResponse.class);
            // The literal comes first so a missing code is just a mismatch; a body that parses to
            // null throws into the catch.
            if ("200".equals(data.getApi_code())) {
                outer.zhengShuListData.list = data.data;
            } else {
                outer.zhengShuListData.list = null;
            }
        } catch (Exception e) {
            outer.zhengShuListData.list = null;
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Posted after the try/catch, so even unparseable replies notify listeners.
        EventBus.getDefault().post(outer.zhengShuListData);
    }

}
