package com.bratetix.commonapp.module.shop.fragment.lianghao;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Posts the parsed page of numbers; a failure or a bad reply posts a null list.
 */
class ListCallback extends HttpCallback {
    final LiangHaoListLoader loader;

    ListCallback(LiangHaoListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failure posts null, the same as a bad reply, so subscribers cannot tell the two apart.
        loader.setListData(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String responseInfo) {
        loader.setListData(loader.parseList(callMessage, responseInfo));
    }
}
