package com.bratetix.commonapp.profile;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Hands a user-list reply to the loader; a failed request posts a null list, like a non-200 reply.
 */
class UserListCallback extends HttpCallback {
    final UserListLoader loader;

    UserListCallback(UserListLoader loader) {
        this.loader = loader;
    }

    /**
     * A failed request dispatches null without looking at the error, so dispatchUserList must
     * accept null as well as a list.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.dispatchUserList(null);
    }

    /**
     * The loader parses the reply, so both outcomes reach dispatchUserList.
     */
    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        loader.dispatchUserList(loader.parseUserList(callMessage, s));
    }
}
