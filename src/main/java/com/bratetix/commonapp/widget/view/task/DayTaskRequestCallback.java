/*
 * Handles the reply to one DayTaskFloatView's daily-task request. A "200" code copies the task
 * list into the view and posts its listData, so the view's main-thread subscriber redraws. Any
 * other code, a parse error or a transport failure unregisters the view from the EventBus instead,
 * which leaves the panel closed.
 */
package com.bratetix.commonapp.widget.view.task;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.task.DayTaskResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class DayTaskRequestCallback extends HttpCallback {
    final DayTaskFloatView floatView;

    DayTaskRequestCallback(DayTaskFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        super.onSuccess(callMessage, s);

        try {
            DayTaskResponse response = (new Gson()).fromJson(s, DayTaskResponse.class);
            if ("200".equals(response.getApi_code())) {
                // Refilling the existing list keeps the adapter's reference valid. A null
                // task_list just empties it, which the view then treats as no tasks.
                if (this.floatView.taskItems != null) {
                    this.floatView.taskItems.clear();
                    if (response.task_list != null) {
                        this.floatView.taskItems.addAll(response.task_list);
                    }
                } else {
                    this.floatView.taskItems = response.task_list;
                }

                if (this.floatView.listData == null) {
                    this.floatView.listData = new DayTaskListData();
                }

                EventBus.getDefault().post(this.floatView.listData);
            } else {
                this.floatView.unregisterEventBus();
            }

        } catch (Exception e) {
            // Malformed JSON, or a body that parses to null, lands here and goes to the shared
            // error handler.
            HttpHelper.getInstance(App.getApp()).handleResponseError(callMessage, s);
            this.floatView.unregisterEventBus();
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        this.floatView.unregisterEventBus();
    }
}
