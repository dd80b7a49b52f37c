// Stand-in for the verification SDK's web-page bridge actions: not the real library.
// No verification service is reachable here, so every action answers the page with an error.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

public abstract class JsAction {
    public boolean execute(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        callback.error("{\"errorMsg\":\"verification service unavailable\"}");
        return false;
    }
}
