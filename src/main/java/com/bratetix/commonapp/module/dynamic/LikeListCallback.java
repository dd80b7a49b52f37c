/*
 * Parses one page of likers from the JSON reply with Gson, stores it in the loader's shared
 * likersData object and posts that same object on the EventBus. Only an api_code of "200" updates
 * anything; a parse failure or a missing code is logged through HttpHelper instead.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

/**
 * One page of likers; the count is the server's total, or the page size when it sends none.
 */
class LikeListCallback extends HttpCallback {
    final DynamicListLoader owner;

    static class LikersResponse extends ResponseResult {
        String total_num;
        ArrayList<User> data;
    }

    LikeListCallback(DynamicListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            LikersResponse response = new Gson().fromJson(result, LikersResponse.class);
            if (response.getApi_code().equals("200")) {
                // The same LikersData instance is reused for every page, and its dynamicid is left
                // as the loader set it.
                LikersData data = owner.likersData;
                data.likers = response.data;
                if (!StringUtil.isEmptyOrNull(response.total_num)) {
                    data.likenum = response.total_num;
                } else {
                    // With no total_num, a page of 12 users gives likenum "12", and a null list
                    // gives "0".
                    data.likenum = String.valueOf(response.data == null ? 0 : response.data.size());
                }
                EventBus.getDefault().post(data);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).logParseError(call, result);
        }
    }
}
