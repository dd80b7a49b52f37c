/*
 * Handles the reply to a cancel-frame request. On api code "200" it marks the shared
 * ActiveAvatarData as a cancel and posts it, and MyAvatarFragment's subscriber then moves the
 * current frame back into the grid. Other codes, network failures and unparsable replies only show
 * an error. The wait dialog is closed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CancelFrameCallback extends HttpCallback {

    final AvatarRequest request;

    CancelFrameCallback(AvatarRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        request.activity.dismissProgress();
        request.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult zuojia_result = gson.fromJson(result, ResponseResult.class);
            if (zuojia_result.getApi_code().equals("200")) {
                // activeData is non-null here because cancelFrame creates it before sending, and
                // its zuojiaid holds the giftid of the latest use or cancel call.
                request.activity.showApiSuccess(zuojia_result.getApi_msg());
                // 设置取消使用状态为true
                request.activeData.isCancel = true;
                // 发送ActiveAvatarData事件，让MyAvatarFragment来处理UI更新
                org.greenrobot.eventbus.EventBus.getDefault().post(request.activeData);

            } else {
                request.activity.showApiError(zuojia_result.getApi_msg());
            }

        } catch (Exception e) {
            // A parse failure posts no event, so the fragment keeps showing the frame as in use.
            request.activity.showJsonException();
            HttpHelper.getInstance(request.application).handleParseError(message, result);
        }
        // 关闭加载窗口
        request.activity.dismissProgress();
    }
}
