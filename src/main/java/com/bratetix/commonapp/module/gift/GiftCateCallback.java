package com.bratetix.commonapp.module.gift;

import lib.okhttp.simple.HttpCallback;

/**
 * Passed to the blocking getSync call of GiftManager; the body is read from the returned response,
 * so the callback itself only keeps the manager.
 */
class GiftCateCallback extends HttpCallback {
    /**
     * Nothing here overrides HttpCallback, so its default handling applies to every outcome.
     */
    final GiftManager manager;

    GiftCateCallback(GiftManager manager) {
        this.manager = manager;
    }
}
