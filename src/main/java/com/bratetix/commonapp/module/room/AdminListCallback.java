/*
 * Handles the guard list response requested by RoomRequestManager.requestGuardList. On an api_code
 * of "200" it stores the list in the manager's adminListData and posts that object on EventBus. It
 * then refills the caller's adminIds list in place with each entry's guard id.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class AdminListCallback extends HttpCallback {

    final RoomRequestManager owner;

    AdminListCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            AdminListResponse response = new Gson().fromJson(result, AdminListResponse.class);
            // Any other code, a parse error or a null field ends in the empty catch, which leaves
            // earlier data and ids untouched and posts nothing.
            if (response.getApi_code().equals("200")) {
                ArrayList<Admin> admins = response.data;
                owner.adminListData.admins = admins;
                EventBus.getDefault().post(owner.adminListData);
                if (owner.adminIds != null) {
                    owner.adminIds.clear();
                    if (admins != null && admins.size() != 0) {
                        for (Admin admin : admins) {
                            owner.adminIds.add(admin.guard.id);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {

    }
}
