package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonbase.callback.GameHostCallback;

/**
 * The review page has no calls of its own: its jscall addresses are left to the web view and its
 * host.
 */
class BoatUrlChecker extends JsCallHandler {
    /**
     * page is not kept; only the activity and the callback go to the base handler.
     */
    BoatUrlChecker(YXTZWSHH5Activity page, Activity activity, GameHostCallback callback) {
        super(activity, callback);
    }
}
