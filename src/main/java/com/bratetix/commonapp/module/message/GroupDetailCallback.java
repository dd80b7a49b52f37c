/*
 * Parses the group-detail response and stores the group info on the shared MessageController's
 * groupDetail object, then posts that object on EventBus. Any failed outcome leaves groupInfo
 * null. A network failure clears it without posting.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 群组详情
 */
class GroupDetailCallback extends HttpCallback {

    final MessageController owner;

    GroupDetailCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        owner.groupDetail.groupInfo = null;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            GroupDetailResponse response = gson.fromJson(result, GroupDetailResponse.class);
            // A code other than "200" clears the info. A null response or missing code throws here
            // and is handled by the catch below.
            if (response.getApi_code().equals("200")) {
                owner.groupDetail.groupInfo = response.data;
            } else {
                owner.groupDetail.groupInfo = null;
            }
        } catch (Exception e) {
            owner.groupDetail.groupInfo = null;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        // Reached after both success and parse failure, so subscribers read groupInfo to tell
        // which one happened.
        EventBus.getDefault().post(owner.groupDetail);
    }
}
