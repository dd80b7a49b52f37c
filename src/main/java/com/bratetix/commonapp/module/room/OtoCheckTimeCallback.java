/*
 * Parses a time-check reply and, when api_code is 200, publishes it through EventBus inside the
 * owner's shared checkTimeData object. Other codes and network failures post nothing.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.OtoCheckTimeResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OtoCheckTimeCallback extends HttpCallback {
    final RoomRequestManager owner;

    OtoCheckTimeCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            OtoCheckTimeResponse otoCheckTimeResponse = gson.fromJson(response, OtoCheckTimeResponse.class);
            if (otoCheckTimeResponse.getApi_code().equals("200")) {
                // The same checkTimeData instance is overwritten and posted again on each good
                // reply, so subscribers always read the latest reply from one shared object.
                owner.checkTimeData.data = otoCheckTimeResponse;
                EventBus.getDefault().post(owner.checkTimeData);
            }
        } catch (Exception e) {
            // Parse failures, including a missing api_code, are only reported, and no event is
            // posted.
            HttpHelper.getInstance(owner.application).reportError(call, response);
        }
    }
}
