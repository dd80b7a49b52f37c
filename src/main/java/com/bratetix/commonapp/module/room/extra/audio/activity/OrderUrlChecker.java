package com.bratetix.commonapp.module.room.extra.audio.activity;

import com.bratetix.tbs.helper.UrlCheckHelper;

public class OrderUrlChecker implements UrlCheckHelper {

    public OrderUrlChecker(OrderListH5Activity p0, OrderListH5Activity p1, OrderListH5Activity p2) {
    }

    @Override
    public boolean handleJsCall(String p0) {
        return false;
    }
}
