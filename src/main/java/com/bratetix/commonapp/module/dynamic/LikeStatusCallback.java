/*
 * Reads a like flag from a string-data reply, writes it into the loader's shared checkLikeData and
 * posts that object on the EventBus. A non-200 reply changes nothing, and parse errors are only
 * logged.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * data "1" means the user has liked the post; nothing is posted unless the reply is "200".
 */
class LikeStatusCallback extends HttpCallback {
    final DynamicListLoader owner;

    LikeStatusCallback(DynamicListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            StringResponse response = new Gson().fromJson(result, StringResponse.class);
            if (response.getApi_code().equals("200")) {
                // Any data other than exactly "1", null included, counts as not liked.
                owner.checkLikeData.islike = "1".equals(response.data);
                EventBus.getDefault().post(owner.checkLikeData);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).logParseError(call, result);
        }
    }
}
