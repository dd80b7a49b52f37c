/*
 * Handles the reply to the promoted-user list request made by XingTanUserListFragment, working
 * directly on that fragment's users, loadMode, pageSize and pullLayout. A "200" reply either
 * replaces the list (any mode but 1) or appends to it. Success and failure alike then set whether
 * pull-up paging is allowed and post listEvent on EventBus so the fragment can stop its pull
 * animations and rebind.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUser;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUserListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class UserListCallback extends HttpCallback {
    final XingTanUserListFragment fragment;

    UserListCallback(XingTanUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Only a full, non-empty page count keeps load-more open; 45 users with pageSize 15
        // enables it, 44 or 0 disables it.
        if (fragment.users.size() % fragment.pageSize == 0 && fragment.users.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.listEvent);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            // Malformed JSON or a missing api_code ends up in the empty catch, leaving the list
            // unchanged.
            TuiGuangUserListResponse response = new Gson().fromJson(s, TuiGuangUserListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<TuiGuangUser> list = response.data;
                if (fragment.loadMode != 1) {
                    fragment.users.clear();
                    // On refresh the cached per-user click listeners are dropped together with the
                    // rows, so binding creates new ones for the new user objects.
                    fragment.clearClickListeners();
                }
                if (list != null && list.size() != 0) {
                    fragment.users.addAll(list);
                }
            }
        } catch (Exception e) {
        }
        if (fragment.users.size() % fragment.pageSize == 0 && fragment.users.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.listEvent);
    }
}
