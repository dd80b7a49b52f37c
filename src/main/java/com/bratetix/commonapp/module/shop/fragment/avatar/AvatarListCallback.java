/*
 * Turns the avatar-frame list reply into one flat list on the manager's shared AvatarListData and
 * posts that object on the EventBus after each reply, success or failure. A network failure, a
 * non-200 code, a parse error or a reply with no showable items leaves list null. Only a reply
 * with items yields a list.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarGroup;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class AvatarListCallback extends HttpCallback {

    final AvatarDataManager manager;

    AvatarListCallback(AvatarDataManager manager) {
        this.manager=manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // listData was created by loadAvatarList before the request, so it is non-null here.
        manager.listData.list = null;
        EventBus.getDefault().post(manager.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            AvatarListResponse response = new Gson().fromJson(s, AvatarListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<AvatarItem> result = null;
                if (!ListUtil.isEmptyOrNull(response.data)) {
                    result = new ArrayList<>();
                    // Groups are flattened in order and items failing canShowInList are dropped:
                    // groups of 3 and 2 frames with one hidden give a list of 4.
                    for (AvatarGroup group : response.data) {
                        if (!ListUtil.isEmptyOrNull(group.frame)) {
                            for (AvatarItem item : group.frame) {
                                if (item.canShowInList()) {
                                    result.add(item);
                                }
                            }
                        }
                    }

                }
                // An empty result collapses to null, the same as the failure cases.
                if (ListUtil.isEmptyOrNull(result)) {
                    manager.listData.list = null;
                } else {
                    manager.listData.list = result;
                }
            } else {
                manager.listData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(manager.application).reportParseError(callMessage, s);
            manager.listData.list = null;
        }
        EventBus.getDefault().post(manager.listData);
    }
}
