/*
 * Handles the reply to the fan-card request that FansGroupLoader.loadFanCard sends. The JSON body
 * is parsed with Gson and stored in the loader's shared FGResponseData holder, and that holder is
 * then posted on the default EventBus. Only an api code of "200" keeps the parsed response. Any
 * other code, a parse exception or a network failure sets the field to null, so subscribers get an
 * event in every case and read null as "no data".
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class FGInfoCallback extends HttpCallback {
    final FansGroupLoader loader;

    FGInfoCallback(FansGroupLoader serviceLoader) {
        this.loader = serviceLoader;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable e) {
        super.onFailure(cm, e);
        loader.fgResponse.fgResponse = null;
        EventBus.getDefault().post(loader.fgResponse);
    }

    @Override
    public void onSuccess(CallMessage cm, String result) {
        super.onSuccess(cm, result);
        try {
            FGInfoResponse responseData = new Gson().fromJson(result, FGInfoResponse.class);
            String code = responseData.getApi_code();
            if ("200".equals(code)) {
                loader.fgResponse.fgResponse = responseData;
            } else if ("502".equals(code)) {
                loader.fgResponse.fgResponse = null;
            } else {
                loader.fgResponse.fgResponse = null;
            }
        } catch (Exception e) {
            // A parse failure logs the call together with the raw body before the result is
            // cleared.
            HttpHelper.getInstance(loader.application).logParseError(cm, result);
            loader.fgResponse.fgResponse = null;
        }
        EventBus.getDefault().post(loader.fgResponse);
    }
}
