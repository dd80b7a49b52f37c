// Stand-in for the WindVane SDK's WVApiPlugin (android.taobao.windvane), which no registry serves.
package android.taobao.windvane.jsbridge;

import android.content.Context;

import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public abstract boolean execute(String action, String params, WVCallBackContext callbackContext);
}
