/*
 * Handles the reply to the PK user-list request and posts the presenter's shared PkAllListData on
 * the default EventBus whether the request failed, the server rejected it or the body could not be
 * parsed. Only a reply with api_code "200" puts its data into list; every other outcome sets list
 * to null, so a null list marks a failed load.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.pk.PkUserListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class PkUserListCallback extends SimpleCallback {
    final PkAllPresenter presenter;

    PkUserListCallback(PkAllPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        // listData was created by loadList before the request, so it can be written here.
        presenter.listData.list = null;
        EventBus.getDefault().post(presenter.listData);
    }

    @Override
    public void onResponse(CallMessage message, String result) {
        super.onResponse(message, result);

        try {
            Gson gson = new Gson();
            PkUserListResponse r = gson.fromJson(result, PkUserListResponse.class);
            if (r.getApi_code().equals("200")) {
                presenter.listData.list = r.data;
            } else {
                presenter.listData.list = null;
            }
        } catch (Exception e) {
            presenter.listData.list = null;
            HttpHelper.getInstance(presenter.application).reportBadResponse(message, result);
        }

        // Posted after the try block so success, rejection and parse failure all end in exactly
        // one event.
        EventBus.getDefault().post(presenter.listData);
    }
}
