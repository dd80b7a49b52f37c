/*
 * Turns each HTTP outcome of the registered-contacts query into exactly one updateLists call on
 * the shared ContactsRequest, always with false as its second argument, which is what sets it
 * apart from NextFavCallback.
 */
package com.bratetix.commonapp.module.message.contacts;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * 通讯录里已注册用户的回复；失败或解析不了时发空列表
 */
class FavPhoneListCallback extends HttpCallback {
    final ContactsRequest request;

    FavPhoneListCallback(ContactsRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        request.updateLists(request.parseContactsResponse(callMessage, result), false);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Null stands in for a list here, so updateLists alone decides what a failed request
        // shows.
        request.updateLists(null, false);
    }
}
