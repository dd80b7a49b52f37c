/*
 * Receives the reply to the ad list request that FloatAdvFL.loadAdvs starts. It parses the body
 * with Gson into a TuiguangResponse and, on code "200", stores its data list in the view's
 * tuiGuangData. Both onFailure and onSuccess then post that same tuiGuangData object on the
 * default EventBus, so subscribers get either fresh ads or the empty list loadAdvs prepared.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.home.TuiguangResponse;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AdvDataCallback extends HttpCallback {
    final FloatAdvFL floatAdvFL;
    final Application application;

    AdvDataCallback(FloatAdvFL floatAdvFL, Application application) {
        this.floatAdvFL = floatAdvFL;
        this.application = application;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        EventBus.getDefault().post(floatAdvFL.tuiGuangData);
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        super.onSuccess(message, t);
        try {
            Gson gson = new Gson();
            TuiguangResponse response = gson.fromJson(t, TuiguangResponse.class);
            // A null body, a null code or a parse error ends in the catch. Any code other than
            // "200" keeps the empty list.
            if (response.getCode().equals("200")) {
                ArrayList<RoomAdv> data = response.data;
                floatAdvFL.tuiGuangData.img_list = data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleBadResponse(message, t);
        }
        EventBus.getDefault().post(floatAdvFL.tuiGuangData);
    }
}
