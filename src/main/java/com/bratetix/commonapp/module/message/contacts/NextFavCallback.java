/*
 * Mirrors FavPhoneListCallback for the recommended-users query; the only difference is the true it
 * passes, so both replies share one parse and update path on the same ContactsRequest.
 */
package com.bratetix.commonapp.module.message.contacts;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * 通讯录推荐用户的回复；失败或解析不了时发空列表
 */
class NextFavCallback extends HttpCallback {
    final ContactsRequest request;

    NextFavCallback(ContactsRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        request.updateLists(request.parseContactsResponse(callMessage, result), true);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // The same true as in onSuccess goes along with the null, so both outcomes of this reply
        // reach updateLists with one tag.
        request.updateLists(null, true);
    }
}
