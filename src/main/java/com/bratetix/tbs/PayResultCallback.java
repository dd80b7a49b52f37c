/*
 * Alipay H5 payment result callback bound at construction to one WebView, which it holds in a
 * final field.
 */
package com.bratetix.tbs;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class PayResultCallback implements H5PayCallback {
    PayResultCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPayResult(H5PayResultModel resultModel) {

    }

    final WebView webView;
}
