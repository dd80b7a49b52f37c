/*
 * Parses the newest-times reply, keeps it on the loader as newestTimeResponse and then hands it to
 * the loader's handleNewestTime. A non-200 reply changes nothing, and parse errors are only
 * logged.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.NewestTimeResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Times of the newest notice and guide; compared with the last read times by handleNewestTime.
 */
class NewestTimeCallback extends HttpCallback {
    final DynamicListLoader owner;

    NewestTimeCallback(DynamicListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            NewestTimeResponse response = new Gson().fromJson(result, NewestTimeResponse.class);
            if (response.getApi_code().equals("200")) {
                // Stored before handleNewestTime runs, so that method and later readers see the
                // new response.
                owner.newestTimeResponse = response;
                owner.handleNewestTime(response);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).logParseError(call, result);
        }
    }
}
