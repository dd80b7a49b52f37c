/*
 * Handles the promotion rules reply. Data is read as a plain string, stored on the page's
 * detailData and posted on EventBus. Another code or a parse error changes nothing.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the promotion rules text of a "200" reply; anything else leaves the page as it is.
 */
class XingTanDetailCallback extends HttpCallback {
    final MyTuiGuangActivity activity;

    XingTanDetailCallback(MyTuiGuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            DetailResponse response = new Gson().fromJson(result, DetailResponse.class);
            if (response.getApi_code().equals("200")) {
                // Created on first use, so the first reply works even when the page has made no
                // object. Later replies reuse the same instance.
                if (activity.detailData == null) {
                    activity.detailData = new XingTanDetailData();
                }
                // A 200 reply without data stores null, and that null text is still posted.
                activity.detailData.detail = response.data;
                EventBus.getDefault().post(activity.detailData);
            }
        } catch (Exception e) {
        }
    }

    static class DetailResponse extends ResponseResult {
        String data;
    }
}
