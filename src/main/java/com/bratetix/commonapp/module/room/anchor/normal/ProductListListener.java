package com.bratetix.commonapp.module.room.anchor.normal;

public class ProductListListener {

    public ProductListListener(FullScreenPushActivity p0) {
    }
}
