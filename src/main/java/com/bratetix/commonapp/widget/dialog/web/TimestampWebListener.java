/*
 * A WebView listener used by ChengfaDialog that supplies a user agent built from a timestamp and
 * the app version, and keeps a reference to the dialog that created it.
 */
package com.bratetix.commonapp.widget.dialog.web;

import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.tbs.listener.WebViewListener;

import lib.util.DateUtil;

class TimestampWebListener extends WebViewListener {

    final ChengfaDialog dialog;

    TimestampWebListener(ChengfaDialog dialog) {
        this.dialog = dialog;
    }

    // Built from the current UTC time in milliseconds.
    @Override
    public String getUserAgent() {
        // Evaluated on each call, so two calls made at different moments can return different
        // strings.
        return HttpClient.buildUserAgent(String.valueOf(DateUtil.getCurrentUtcMS()), HttpClient.appVersion);
    }

    @Override
    public void onPageLoaded(String url) {
        super.onPageLoaded(url);
    }
}
