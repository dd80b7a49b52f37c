package com.bratetix.commonapp.module.room.extra.audio.activity;

import com.bratetix.tbs.listener.WebViewListener;

public class OrderWebListener extends WebViewListener {

    public OrderWebListener(OrderListH5Activity p0) {
    }
}
