/*
 * Turns the reply to a comment page request into one CommentsResultData event for the post
 * dynamicid. The list is the parsed data only when api_code is "200". A network error, a parse
 * error or any other code gives null, and a parse error is also logged. Both onFailure and
 * onSuccess post exactly one event, so every request gets an answer.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * A page of comments; any failure posts a null list so the page ends its pull.
 */
class CommentListCallback extends HttpCallback {
    final CommentsManager manager;
    final String dynamicid;

    /**
     * Extends ResponseResult so that api_code and the data array are parsed from the same JSON
     * object.
     */
    static class CommentListResponse extends ResponseResult {
        ArrayList<CommentItem> data;
    }

    CommentListCallback(CommentsManager manager, String dynamicid) {
        this.manager = manager;
        this.dynamicid = dynamicid;
    }

    private void post(ArrayList<CommentItem> list) {
        CommentsResultData data = new CommentsResultData();
        data.dynamicid = dynamicid;
        data.list = list;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        post(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        ArrayList<CommentItem> list = null;
        try {
            CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(manager.application).logParseError(call, result);
        }
        post(list);
    }
}
