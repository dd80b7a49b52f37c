/*
 * Parses the asynchronous response of a RoomUserRepository request into a RoomUserList with Gson
 * and hands both the user list and the whole response to publishUsersWithStats. A network failure,
 * or any exception while parsing, publishes null instead, so subscribers still receive an event
 * for every request. Parse failures are also logged together with the call and the raw body.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RoomUserCallback extends HttpCallback {
    final RoomUserRepository manager;

    RoomUserCallback(RoomUserRepository manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.publishUsers(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            RoomUserList userList = new Gson().fromJson(s, RoomUserList.class);
            ArrayList<RoomUser> list = userList.getData();
            // The full response is passed along so that the guard and GuiZu counts come from the
            // server rather than from the list.
            manager.publishUsersWithStats(list, userList);
        } catch (Exception e) {
            manager.publishUsers(null);
            HttpHelper.getInstance(manager.application).logParseError(callMessage, s);
        }

    }
}
