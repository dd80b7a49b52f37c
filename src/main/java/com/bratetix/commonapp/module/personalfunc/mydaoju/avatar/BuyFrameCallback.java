/*
 * Handles the reply to a buy-frame request. A network failure or an api code other than "200"
 * shows an error. An unparsable reply shows a JSON error and is handed to HttpHelper. On success,
 * the server message is shown and the avatar list is reloaded.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class BuyFrameCallback extends HttpCallback {

    final AvatarRequest request;

    BuyFrameCallback(AvatarRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        request.activity.showNetError();
        request.activity.dismissProgress();

    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult zuojia_result = gson.fromJson(result, ResponseResult.class);
            if (zuojia_result.getApi_code().equals("200")) {
                request.activity.showApiSuccess(zuojia_result.getApi_msg());


                // Reloads the whole list through the same AvatarRequest rather than editing the
                // items already shown.
                request.loadAvatarList();

            } else {
                request.activity.showApiError(zuojia_result.getApi_msg());
            }

        } catch (Exception e) {
            // Reached for any exception in the try, including one thrown while showing the success
            // message or starting the reload, not only for malformed JSON.
            request.activity.showJsonException();
            HttpHelper.getInstance(request.application).handleParseError(message, result);
        }
        // 关闭加载窗口
        request.activity.dismissProgress();
    }
}
