package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonbase.callback.GameHostCallback;

/**
 * The mall page's own call: "jscall_camera" asks for the camera permission before the page takes
 * a picture. Other calls are left to the web view.
 */
class H5UrlChecker extends JsCallHandler {
    final YXTH5Activity page;

    H5UrlChecker(YXTH5Activity page, Activity activity, GameHostCallback callback) {
        super(activity, callback);
        this.page = page;
    }

    @Override
    public boolean handleJsCall(String url) {
        // Matches anywhere in the url, so any address containing jscall_camera is taken as this
        // call.
        if (url.contains("jscall_camera")) {
            page.requestCameraPermission();
            // True ends handling here; false passes the url on.
            return true;
        }
        return false;
    }
}
