/*
 * Handles the reply to the help question list request. It converts the reply with Gson and the
 * manager's buildItems, stores the result in the manager's shared list data, and posts that object
 * through EventBus on success and on failure alike.
 */
package com.bratetix.commonapp.module.setting.help;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.pojo.setting.help.QuestionListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class QuestionListCallback extends HttpCallback {
    final QuestionListManager manager;

    QuestionListCallback(QuestionListManager questionListManager) {
        this.manager = questionListManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.questionListData.list = null;
        EventBus.getDefault().post(manager.questionListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            QuestionListResponse responseResult = new Gson().fromJson(s, QuestionListResponse.class);
            // A missing api code throws here and lands in the catch, the same as a parse error.
            if (responseResult.getApi_code().equals("200")) {
                ArrayList<QuestionItem> items = manager.buildItems(responseResult);
                // An empty result leaves in place whatever list the shared object already held,
                // which may come from an earlier load.
                if (items!=null&&items.size()!=0) {
                    manager.questionListData.list = items;
                }

            } else {
                manager.questionListData.list = null;
            }
        } catch (Exception e) {
            manager.questionListData.list = null;
            HttpHelper.getInstance(manager.application).reportParseError(callMessage,s);
        }

        // Posted after every outcome; a null list tells subscribers the load failed.
        EventBus.getDefault().post(manager.questionListData);
    }
}
