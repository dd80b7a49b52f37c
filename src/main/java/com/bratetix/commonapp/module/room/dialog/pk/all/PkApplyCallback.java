/*
 * Handles the reply to the PK apply request and reports it on the activity stored by
 * PkAllPresenter.sendApply. A network failure shows a network error; a reply whose api_code is
 * "200" shows the server message as success, and any other code shows it as an error.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class PkApplyCallback extends SimpleCallback {
    final PkAllPresenter presenter;

    PkApplyCallback(PkAllPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        presenter.activity.showNetError();
    }

    @Override
    public void onResponse(CallMessage message, String result) {
        super.onResponse(message, result);
        try {
            Gson gson = new Gson();
            ResponseResult r = gson.fromJson(result, ResponseResult.class);
            if (r.getApi_code().equals("200")) {
                presenter.activity.showApiSuccess(r.getMsg());
            } else {
                presenter.activity.showApiError(r.getMsg());
            }
        } catch (Exception e) {
            HttpHelper.getInstance(presenter.application).reportBadResponse(message, result);
            presenter.activity.showJsonException();
        }
    }
}
