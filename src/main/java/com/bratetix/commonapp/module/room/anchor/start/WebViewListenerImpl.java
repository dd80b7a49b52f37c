package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.tbs.listener.WebViewListener;

public class WebViewListenerImpl extends WebViewListener {

    public WebViewListenerImpl(StartShowActivity p0) {
    }
}
