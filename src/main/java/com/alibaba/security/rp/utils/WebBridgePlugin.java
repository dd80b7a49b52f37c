/*
 * Routes calls that arrive through the WindVane JavaScript bridge to the verification SDK's action
 * handlers. execute compares the action name against twelve fixed strings. On a match, it creates
 * a new handler instance and passes it the inherited context and web view, the raw params string
 * and the callback context. Any other name leaves the result false.
 */
package com.alibaba.security.rp.utils;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.jsbridge.CallPopAction;
import com.alibaba.security.rp.jsbridge.CancelUploadAction;
import com.alibaba.security.rp.jsbridge.DeviceInfoAction;
import com.alibaba.security.rp.jsbridge.FinishAction;
import com.alibaba.security.rp.jsbridge.GetWuaTokenAction;
import com.alibaba.security.rp.jsbridge.LivenessAction;
import com.alibaba.security.rp.jsbridge.OptionAction;
import com.alibaba.security.rp.jsbridge.RpTraceAction;
import com.alibaba.security.rp.jsbridge.SetTitleAction;
import com.alibaba.security.rp.jsbridge.StartVerifyByNativeAction;
import com.alibaba.security.rp.jsbridge.TakePhotoAction;
import com.alibaba.security.rp.jsbridge.UploadPhotoAction;

/**
 * mContext and mWebView are not declared here; they come from the WVApiPlugin base class.
 */
public class WebBridgePlugin extends WVApiPlugin {

    /**
     * Matching is exact and case-sensitive. equals is called on the literal, so a null action
     * matches nothing and returns false.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        IWVWebView mWebview = mWebView;
        boolean ret = false;
        // Each matching call builds a new handler object, so no handler instance is shared between
        // calls.
        if ("takePhoto".equals(action)) {
            new TakePhotoAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("liveness".equals(action)) {
            new LivenessAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("callPop".equals(action)) {
            new CallPopAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("getWuaToken".equals(action)) {
            new GetWuaTokenAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("deviceInfo".equals(action)) {
            new DeviceInfoAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("finish".equals(action)) {
            new FinishAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("uploadPhoto".equals(action)) {
            new UploadPhotoAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("setTitle".equals(action)) {
            new SetTitleAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("cancelUpload".equals(action)) {
            new CancelUploadAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("rpTrace".equals(action)) {
            new RpTraceAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("option".equals(action)) {
            new OptionAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        } else if ("startVerifyByNative".equals(action)) {
            new StartVerifyByNativeAction().execute(mContext, mWebview, params, callbackContext);
            ret = true;
        }
        // true is set right after the handler's execute call, regardless of what that call did;
        // false means no handler was invoked.
        return ret;
    }

}
