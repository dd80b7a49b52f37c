package com.bratetix.commonapp.module.zuojia;

import lib.okhttp.simple.HttpCallback;

/**
 * Passed to the blocking horse list request of ZuoJiaManager; the body is read from the returned
 * response, so the callback itself only keeps the manager.
 */
class ZuoJiaSyncCallback extends HttpCallback {
    /**
     * No response method is overridden; the request's caller reads the body.
     */
    final ZuoJiaManager manager;

    ZuoJiaSyncCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }
}
