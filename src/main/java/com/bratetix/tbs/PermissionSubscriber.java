/*
 * Receives a storage-permission result as an RxJava Consumer. When granted it hands control to the
 * WebView's image chooser. When refused it answers whichever upload callbacks are pending with
 * null.
 */
package com.bratetix.tbs;

import io.reactivex.functions.Consumer;

/**
 * 得到存储权限后打开图片选择；被拒绝时给页面回空，页面不会一直等待。
 */
class PermissionSubscriber implements Consumer<Boolean> {
    final WebView webView;

    PermissionSubscriber(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            webView.openImageChooser();
            return;
        }
        if (webView.fileUploadCallbacks != null) {
            webView.fileUploadCallbacks.onReceiveValue(null);
            // Each callback is cleared after answering so it cannot be answered a second time.
            webView.fileUploadCallbacks = null;
        }
        if (webView.fileUploadCallback != null) {
            webView.fileUploadCallback.onReceiveValue(null);
            webView.fileUploadCallback = null;
        }
    }
}
