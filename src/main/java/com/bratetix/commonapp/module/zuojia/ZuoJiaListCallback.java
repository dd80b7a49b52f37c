package com.bratetix.commonapp.module.zuojia;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Handles the horse list requested by a screen: the list goes to the cache, the pay types to
 * notifyData, which is then posted.
 */
class ZuoJiaListCallback extends HttpCallback {
    final ZuoJiaManager manager;

    ZuoJiaListCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable exception) {
        // activity is null when no screen is attached, and the failure is then silent.
        if (manager.activity != null) {
            manager.activity.showNetException();
        }
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        // A null parse result ends here without posting, so listeners hear nothing for an unusable
        // reply.
        if (manager.parseHorseList(call, manager.activity, result) == null) {
            return;
        }
        // A missing key sets the pay type to null. A body that fails to parse keeps the old
        // values, and the event is still posted.
        try {
            JSONObject json = new JSONObject(result);
            manager.notifyData.androidalitype = json.optString("androidalitype", null);
            manager.notifyData.androidwxtype = json.optString("androidwxtype", null);
        } catch (Exception e) {
        }
        EventBus.getDefault().post(manager.notifyData);
    }
}
