/*
 * Handles the category-list reply by writing the shared cateListData of the data manager and
 * posting that same object on the default EventBus. A "200" api code stores the returned list. Any
 * other code, a parse error or a transport failure leaves the list null, so subscribers read null
 * as "no categories".
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YSCateListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class CateListCallback extends HttpCallback {

    final YuShangDataManager outer;

    CateListCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.cateListData.list = null;
        EventBus.getDefault().post(outer.cateListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            YSCateListResponse data = new Gson().fromJson(result, YSCateListResponse.class);
            // The constant goes first, so a null api code is just a mismatch. A null response from
            // an empty body still throws, which is caught below.
            if ("200".equals(data.getApi_code())) {
                outer.cateListData.list = data.data;
            } else {
                outer.cateListData.list = null;
            }
        } catch (Exception e) {
            outer.cateListData.list = null;
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Posted after the try/catch, so each completed reply notifies subscribers exactly once,
        // failures included.
        EventBus.getDefault().post(outer.cateListData);
    }

}
