/*
 * Handles the server reply to a comment add, delete or approve sent by CommentsManager. A reply
 * counts as success only when it parses and its api_code is "200". A network failure, a parse
 * failure or any other code is reported through the manager's current activity, and no event is
 * posted. On success it posts an AddCommentOK or CommentDeleteOK event, and for add and delete it
 * also posts a NotifyDynamicData count delta.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Reply of an add, delete or approve: an added or deleted comment also changes the post's comment
 * count in every list.
 */
class CommentActionCallback extends HttpCallback {
    /**
     * The action code decides which events onSuccess posts; any value other than ADD or DELETE is
     * handled the same way as PASS.
     */
    static final int ADD = 0;
    static final int DELETE = 1;
    static final int PASS = 2;
    final CommentsManager manager;
    final int action;
    final String dynamicid;
    final String commentid;

    CommentActionCallback(CommentsManager manager, int action, String dynamicid, String commentid) {
        this.manager = manager;
        this.action = action;
        this.dynamicid = dynamicid;
        this.commentid = commentid;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // A null response or a missing api_code throws here, so the reply goes to the
            // parse-failure branch rather than the API-error branch.
            if (!response.getApi_code().equals("200")) {
                manager.activity.showApiError(response.getApi_msg());
                return;
            }
        } catch (Exception e) {
            manager.activity.showJsonException();
            HttpHelper.getInstance(manager.application).logParseError(call, result);
            return;
        }
        if (action == ADD) {
            AddCommentOK ok = new AddCommentOK();
            ok.dynamicid = dynamicid;
            EventBus.getDefault().post(ok);
            notifyCount(1);
        } else if (action == DELETE) {
            CommentDeleteOK ok = new CommentDeleteOK();
            ok.dynamicid = dynamicid;
            ok.commentid = commentid;
            EventBus.getDefault().post(ok);
            notifyCount(-1);
        } else {
            // An approval posts the same event as an add, but with no count delta.
            AddCommentOK ok = new AddCommentOK();
            ok.dynamicid = dynamicid;
            EventBus.getDefault().post(ok);
        }
    }

    private void notifyCount(int delta) {
        NotifyDynamicData data = new NotifyDynamicData();
        data.dynamicId = dynamicid;
        data.comment_num = delta;
        EventBus.getDefault().post(data);
    }
}
