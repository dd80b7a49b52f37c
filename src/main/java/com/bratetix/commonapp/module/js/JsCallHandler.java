package com.bratetix.commonapp.module.js;

import android.app.Activity;

import com.bratetix.commonbase.callback.GameHostCallback;
import com.bratetix.tbs.helper.UrlCheckHelper;

/**
 * Base of the handlers of a page's "jscall_..." addresses. It knows the activity showing the
 * page and the host to report to; a subclass handles the calls of its page and answers true for
 * those, so the web view leaves them alone.
 */
public class JsCallHandler implements UrlCheckHelper {
    protected final Activity activity;
    protected final GameHostCallback callback;

    public JsCallHandler(Activity activity, GameHostCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean handleJsCall(String url) {
        // The base handles nothing: false lets the web view load every address as usual, and
        // subclasses return true for calls they consume.
        return false;
    }
}
