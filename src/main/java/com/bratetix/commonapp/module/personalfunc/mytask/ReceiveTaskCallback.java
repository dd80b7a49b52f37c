/*
 * Handles the server's answer to a task reward claim for MyTaskActivity. The progress dialog is
 * closed on either outcome; a network failure shows the network error, and a parsed reply shows
 * its message as a toast. When the code is "200" the user query is posted and the task list is
 * fetched again through loadTasks.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Shows the answer to a reward claim; a granted reward reloads the tasks and the user's balance.
 */
class ReceiveTaskCallback extends HttpCallback {
    final MyTaskActivity activity;

    ReceiveTaskCallback(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        activity.dismissProgress();
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // The message is shown for every code, so a non-200 answer still reaches the user.
            activity.showToast(response.getApi_msg());
            if (response.getApi_code().equals("200")) {
                UserManager.postUserQuery();
                activity.loadTasks();
            }
        } catch (Exception e) {
            // A body Gson cannot read, an empty body or a reply without a code ends here: the JSON
            // error is shown and the raw reply is logged.
            activity.showJsonException();
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
        }
    }
}
