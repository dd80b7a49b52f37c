/*
 * Handles the response to the place-list request started by CityDataLoader.loadXiaQuList(),
 * storing the parsed list on the loader's xiaQuData and posting that object on EventBus.
 */
package com.bratetix.commonapp.module.city.list;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.city.XiaQuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class XiaQuListCallback extends HttpCallback {
    final CityDataLoader outer;

    XiaQuListCallback(CityDataLoader loader) {
        this.outer = loader;
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            XiaQuListResponse response = new Gson().fromJson(s, XiaQuListResponse.class);
            // Comparing from the literal side means a null api code counts as a failure instead of
            // throwing.
            if ("200".equals(response.getApi_code())) {
                this.outer.xiaQuData.list = response.data;


            } else {
                // On a non-200 code or a parse error the list is set to null, so subscribers see
                // null rather than a previous list.
                this.outer.xiaQuData.list = null;
            }
        } catch (Exception e) {
            this.outer.xiaQuData.list = null;
            HttpHelper.getInstance(this.outer.application).handleParseError(message, s);
        }
        // Posted after every onSuccess outcome, failures included, so subscribers must handle a
        // null list.
        EventBus.getDefault().post(this.outer.xiaQuData);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }
}
