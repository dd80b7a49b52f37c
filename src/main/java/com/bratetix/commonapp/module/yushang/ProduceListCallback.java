/*
 * Handles a product-list reply by filling productListData on the data manager and posting that
 * shared object through EventBus. The returned list is kept only when the api code is "200". A
 * different code, an unparseable body or a network failure sets the list to null, and the event is
 * still posted so listeners stop waiting.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ProduceListCallback extends HttpCallback {

    final YuShangDataManager outer;

    ProduceListCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.productListData.list = null;
        EventBus.getDefault().post(outer.productListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ProduceListResponse data = new Gson().fromJson(result, ProduceListResponse.class);
            // A null api code simply fails this test. A null parsed object, which Gson returns for
            // an empty body, throws into the catch.
            if ("200".equals(data.getApi_code())) {
                outer.productListData.list = data.data;
            } else {
                outer.productListData.list = null;
            }
        } catch (Exception e) {
            outer.productListData.list = null;
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Runs on every onSuccess path, after the list has been set or cleared.
        EventBus.getDefault().post(outer.productListData);
    }

}
