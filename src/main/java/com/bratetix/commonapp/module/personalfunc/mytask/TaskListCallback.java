/*
 * Loads MyTaskActivity's task list from the server reply. On a "200" answer the activity's tasks
 * list is emptied and refilled in place, then the activity's shared TaskData is posted on EventBus
 * so the page redraws from that list. Other codes show the server message and leave the list as it
 * was.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Replaces the page's tasks with the server's list and tells the page to redraw.
 */
class TaskListCallback extends HttpCallback {
    final MyTaskActivity activity;

    TaskListCallback(MyTaskActivity activity) {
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
            TaskListResponse response = new Gson().fromJson(result, TaskListResponse.class);
            if (response.getApi_code().equals("200")) {
                // Refilled in place rather than replaced, keeping the list object the activity
                // already holds.
                activity.tasks.clear();
                // A "200" reply with no data leaves the list empty, and the redraw event is still
                // posted.
                if (response.data != null) {
                    activity.tasks.addAll(response.data);
                }
                EventBus.getDefault().post(activity.taskData);
            } else {
                activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            // A parse error, an empty body or a missing code lands here; the task list is not
            // touched.
            activity.showJsonException();
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
        }
    }

    /**
     * Reply shape: the common code and message, plus the tasks under data.
     */
    static class TaskListResponse extends ResponseResult {
        ArrayList<Task> data;
    }
}
