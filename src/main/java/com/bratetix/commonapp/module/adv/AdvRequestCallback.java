/*
 * Turns an ad request's outcome into one call to AdvManager.dispatchAdvResponse. A failed call
 * dispatches null, and a reply is parsed with Gson and dispatched only when its api_code is "200".
 * Any other reply, including an unparsable one, dispatches null.
 */
package com.bratetix.commonapp.module.adv;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AdvRequestCallback extends HttpCallback {

    final AdvManager owner;

    AdvRequestCallback(AdvManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable error) {
        AdvResponse advResponse = null;
        owner.dispatchAdvResponse(advResponse);
    }

    @Override
    public void onResponse(CallMessage cm, String json) {
        AdvResponse advResponse = null;
        try {
            Gson gson = new Gson();
            AdvResponse temp = gson.fromJson(json, AdvResponse.class);
            // A null parse result or a null api_code throws here; the catch logs it as a parse
            // error, and null is still dispatched below.
            if (temp.getApi_code().equals("200")) {
                advResponse = temp;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).logParseError(cm, json);
        }
        owner.dispatchAdvResponse(advResponse);
    }
}
