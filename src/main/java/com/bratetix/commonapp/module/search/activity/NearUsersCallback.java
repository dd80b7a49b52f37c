/*
 * Relays the near-users request result to the activity, which always gets a call; on failure that
 * call receives null.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The users near the chosen point; a failure shows an empty list.
 */
class NearUsersCallback extends HttpCallback {
    final AmapGetLocationActivity activity;

    NearUsersCallback(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.updateNearUsers(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        // Parsing is left to the activity, which receives the raw call and body.
        activity.updateNearUsers(activity.parseUserList(call, result));
    }
}
