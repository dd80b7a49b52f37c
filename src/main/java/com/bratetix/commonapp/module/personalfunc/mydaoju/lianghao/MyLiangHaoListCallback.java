/*
 * Turns the list request's reply into the loader's shared MyLiangHaoListData and posts that object
 * on EventBus. It posts on success, on a non-200 code, on a parse failure and on a network
 * failure. Every path except a 200 reply sets the list to null, which the activity treats as an
 * empty result.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class MyLiangHaoListCallback extends HttpCallback {
    final MyLiangHaoLoader loader;

    MyLiangHaoListCallback(MyLiangHaoLoader listener) {
        this.loader = listener;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Network failure still posts the event, so the activity can stop its refresh and
        // load-more indicators and show the empty state.
        loader.listData.list = null;
        EventBus.getDefault().post(loader.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            MyLiangHaoResponse response = new Gson().fromJson(result, MyLiangHaoResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<MyLiangHaoItem> list = response.data;
                loader.listData.list = list;
            } else {
                // response error
                loader.listData.list = null;
            }

        } catch (Exception e) {
            // parsing error
            loader.listData.list = null;
        }
        // Posting the loader's single reused instance means subscribers see only the latest
        // result.
        EventBus.getDefault().post(loader.listData);
    }
}
