/*
 * Turns the VIP list response into fields of the manager's shared VipListData and posts that same
 * object on EventBus in every outcome. On a network failure, a non-"200" api_code or a parse
 * exception, the three lists are set to null, which subscribers treat as failure. The two Android
 * pay types are overwritten only on success and otherwise keep their earlier values. It relies on
 * loadVipList having created listData before the request.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.vip.VipListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class VipListCallback extends HttpCallback {

    final VipManager manager;

    VipListCallback(VipManager manager) {

        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

        // The failure is reported by nulling the lists and posting the same object, not by a
        // separate event.
        manager.listData.vips = null;
        manager.listData.channel = null;
        manager.listData.viptypes = null;

        EventBus.getDefault().post(manager.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            Gson gson = new Gson();
            VipListResponse response = gson.fromJson(s, VipListResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.listData.androidalitype = response.androidalitype;
                manager.listData.androidwxtype = response.androidwxtype;
                manager.listData.vips = response.data;
                manager.listData.channel = response.channel;
                manager.listData.viptypes = response.type;
            } else {
                manager.listData.vips = null;
                manager.listData.channel = null;
                manager.listData.viptypes = null;
            }
        } catch (Exception e) {
            manager.listData.vips = null;
            manager.listData.channel = null;
            manager.listData.viptypes = null;
            HttpHelper.getInstance(manager.application).handleParseError(callMessage, s);

        }

        // Posted after the try block, so subscribers get both successful and failed results.
        EventBus.getDefault().post(manager.listData);
    }
}
