/*
 * Turns the reply to ZuoJiaManager.loadList into the manager's shared MyZuoJiaListData and posts
 * it on EventBus in every outcome. A network failure, a code other than "200" and a parse error
 * all post the same object with a null list. Subscribers therefore see an empty result and can
 * still stop their refresh indicators.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class HorseListCallback extends HttpCallback {

    final ZuoJiaManager manager;

    HorseListCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.listData.list = null;
        EventBus.getDefault().post(manager.listData);
    }

    @Override
    public void onResponse(CallMessage callMessage, String str) {
        try {
            Gson gson = new Gson();
            MyHorseResponse response = gson.fromJson(str, MyHorseResponse.class);
            if (response.getApi_code().equals("200")) {
                // The data array is passed on as it is, so it may itself be null or empty.
                ArrayList<MyHorseItem> list = response.data;
                manager.listData.list = list;
            } else {
                manager.listData.list = null;
            }
        } catch (Exception e) {
            manager.listData.list = null;
        }
        // Posted after the try, so subscribers hear back even when parsing fails.
        EventBus.getDefault().post(manager.listData);
    }

}
