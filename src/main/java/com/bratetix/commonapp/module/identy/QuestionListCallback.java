/*
 * Loads the question list for an IdentityVerifier. A "200" reply writes its data into the
 * verifier's questionsData and posts that object on the default EventBus. Other codes show the API
 * message, and failures show a network error.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.QuestionResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class QuestionListCallback extends HttpCallback {

    private final IdentityVerifier owner;

    QuestionListCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        super.onFailure(callMessage, error);
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        super.onSuccess(callMessage, json);
        try {
            QuestionResponse result = new Gson().fromJson(json, QuestionResponse.class);
            if (result.getApi_code().equals("200")) {
                // Subscribers receive the verifier's questionsData object itself, with its data
                // replaced by this reply.
                owner.questionsData.data = result.data;
                EventBus.getDefault().post(owner.questionsData);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}
