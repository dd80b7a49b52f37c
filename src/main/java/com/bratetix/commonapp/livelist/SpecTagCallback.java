/*
 * Handles the reply to a special-tag list request and reports it through EventBus. On API code
 * "200" the action and data go into the loader's shared specTagListData. On any other code, a
 * parse error or a network failure, the list is set to null. The same object is posted in every
 * case, so a subscriber gets exactly one event per request and tells failure by the null list.
 */
package com.bratetix.commonapp.livelist;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.livelist.SpecTagListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SpecTagCallback extends HttpCallback {
    final LiveListLoader loader;

    SpecTagCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(CallMessage message, String result) {
        try {
            SpecTagListResponse response = new Gson().fromJson(result, SpecTagListResponse.class);
            if (response.getApi_code().equals("200")) {
                loader.specTagListData.action = response.getAction();
                loader.specTagListData.list = response.data;
            } else {
                loader.specTagListData.list = null;
            }
        } catch (Exception e) {
            loader.specTagListData.list = null;
            HttpHelper.getInstance(loader.application).handleParseError(message, result);
        }
        EventBus.getDefault().post(loader.specTagListData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable t) {
        super.onFailure(message, t);
        loader.specTagListData.list = null;
        EventBus.getDefault().post(loader.specTagListData);
    }
}
