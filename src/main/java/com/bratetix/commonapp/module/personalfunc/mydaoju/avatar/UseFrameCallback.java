/*
 * Handles the reply to a use-frame request. On api code "200" it marks the shared ActiveAvatarData
 * as a use and posts it, and MyAvatarFragment then moves the chosen frame out of the grid into the
 * card. Network errors, other codes and unparsable replies show a message and post nothing. The
 * wait dialog is closed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UseFrameCallback extends HttpCallback {

    final AvatarRequest request;

    UseFrameCallback(AvatarRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        // 关闭加载窗口
        request.activity.dismissProgress();
        request.activity.showNetError();

    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult zuojia_result = gson.fromJson(result, ResponseResult.class);
            if (zuojia_result.getApi_code().equals("200")) {
                // After the success message, isCancel is set to false explicitly, because the
                // reused ActiveAvatarData may still carry true from an earlier cancel.
                request.activity.showApiSuccess(zuojia_result.getApi_msg());
                // 标记为启用（非取消）
                request.activeData.isCancel = false;
                // 发送ActiveAvatarData事件，让MyAvatarFragment来处理UI更新
                org.greenrobot.eventbus.EventBus.getDefault().post(request.activeData);


            } else {
                request.activity.showApiError(zuojia_result.getApi_msg());
            }

        } catch (Exception e) {
            request.activity.showJsonException();
            HttpHelper.getInstance(request.application).handleParseError(message, result);
        }
        // 关闭加载窗口
        request.activity.dismissProgress();
    }
}
