/*
 * Decides every navigation of the X5 WebView and returns true in all branches, so the engine never
 * loads a url on its own. Plain web links come back through webView.loadPage instead. It also
 * keeps two flags on the shared WebView: pageReady goes false at page start and true at finish,
 * and hasLoadError goes false at start and true on an error. Page start and finish are also
 * forwarded to the listener when one is set.
 */
package com.bratetix.tbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 页面跳转：先交给 UrlCheckHelper，再处理 jscall_close / jscall_share / jscall_settext_，
 * 支付宝 H5 支付交给支付宝，非 http 地址交给系统，其余带 Referer 在本 WebView 打开。
 */
class ViewClient extends WebViewClient {
    private static final String TEXT_CALL = "jscall_settext_";
    final WebView webView;

    ViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        if (webView.urlCheckHelper != null && webView.urlCheckHelper.handleJsCall(url)) {
            return true;
        }
        if (url.contains("jscall_close")) {
            // The activity is finished only when no listener claims the close by returning true.
            // Without an activity the url is still swallowed.
            if ((webView.listener == null || !webView.listener.onPageClose()) && webView.activity != null) {
                webView.activity.finish();
            }
            return true;
        }
        if (url.contains("jscall_share")) {
            if (webView.listener != null) {
                webView.listener.onPageShare();
            }
            return true;
        }
        if (url.contains(TEXT_CALL)) {
            if (webView.listener != null) {
                // Everything after the marker is URL-decoded, e.g. ...jscall_settext_Hello%20World
                // gives "Hello World". The listener's return value is ignored.
                webView.listener.onPageSetText(Uri.decode(url.substring(url.indexOf(TEXT_CALL) + TEXT_CALL.length())));
            }
            return true;
        }
        if (webView.activity != null) {
            // The PayTask is created once, on first need, and kept on the WebView for later urls.
            if (webView.payTask == null) {
                webView.payTask = new PayTask(webView.activity);
            }
            if (webView.payTask.payInterceptorWithUrl(url, true, webView.getPayCallback())) {
                return true;
            }
        }
        // Schemes other than http and https, e.g. tel:, go to an outside activity. A failure to
        // start one is only logged, and the url is still consumed.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is
                // not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.e(WebView.class.getName(), e.toString(), e);
            }
            return true;
        }
        webView.loadPage(url, false);
        return true;
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Both flags are reset at each start, so an error on the previous page does not carry
        // over.
        webView.pageReady = false;
        webView.hasLoadError = false;
        if (webView.listener != null) {
            webView.listener.onPageReset(url);
            webView.listener.onPageUrl(url);
        }
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        super.onPageFinished(view, url);
        webView.pageReady = true;
        if (webView.listener != null) {
            webView.listener.onPageLoaded(url);
        }
    }

    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the flag is raised; the listener is not told here.
        webView.hasLoadError = true;
    }
}
