/*
 * Handles the buy request's reply through the activity that GuiZuPresenter.buyGuiZu stored before
 * sending. Any parsed reply shows its api message as a toast and posts presenter.buyResult on
 * EventBus, whatever its code. A parse failure shows an API error and reports the body. A network
 * failure shows the network error.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class GuiZuPayCallback extends HttpCallback {

    final GuiZuPresenter presenter;

    GuiZuPayCallback(GuiZuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            presenter.activity.showToastShort(response.getApi_msg());
            // The same BuyGuiZuResult instance is posted after every parsed reply.
            EventBus.getDefault().post(presenter.buyResult);
        } catch (Exception e) {
            presenter.activity.showApiError("");
            HttpHelper.getInstance(presenter.application).reportParseError(call, result);
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        presenter.activity.showNetException();
    }
}
