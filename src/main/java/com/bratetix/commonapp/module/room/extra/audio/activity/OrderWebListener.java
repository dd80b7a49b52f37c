package com.bratetix.commonapp.module.room.extra.audio.activity;

import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.tbs.listener.WebViewListener;

import lib.util.DateUtil;

/**
 * The order pages get the app's user agent, stamped with the current time.
 */
public class OrderWebListener extends WebViewListener {
    final OrderListH5Activity activity;

    public OrderWebListener(OrderListH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public String currentTimestamp() {
        // Built on every call, so each request carries the current UTC milliseconds.
        return HttpClient.buildUserAgent(String.valueOf(DateUtil.getCurrentUtcMS()), HttpClient.appVersion);
    }
}
