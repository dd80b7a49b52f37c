/*
 * Bridges smtt WebChromeClient callbacks to this package's own WebView, which is why the smtt
 * WebView is fully qualified. Progress goes to setLoadProgress and titles go to its listener when
 * one is set. Both file chooser entry points store their callback on the WebView and ask for
 * storage permission; nothing here calls the callback.
 */
package com.bratetix.tbs;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 加载进度、页面标题，以及页面的文件选择（先申请存储权限）。
 */
class ChromeClient extends WebChromeClient {
    final WebView webView;

    ChromeClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int progress) {
        super.onProgressChanged(view, progress);
        webView.setLoadProgress(progress);
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webView.listener != null) {
            webView.listener.onPageTitle(title);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        // Older single-file form, kept in a field separate from the multi-file callback.
        webView.fileUploadCallback = callback;
        webView.requestStoragePermission();
    }

    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        webView.fileUploadCallbacks = callback;
        webView.requestStoragePermission();
        // true tells the web view that the app will deliver the chosen files through the stored
        // callback.
        return true;
    }
}
