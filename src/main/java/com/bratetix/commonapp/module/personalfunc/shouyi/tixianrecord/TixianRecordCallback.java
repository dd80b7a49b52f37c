package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the withdrawal records list (replaced on the first page, appended after); foot pulling stays on only
 * while the list ends on a full page. The result is always posted.
 */
class TixianRecordCallback extends HttpCallback {
    final TixianRecordActivity activity;

    TixianRecordCallback(TixianRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        finish();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            ListResponse result = new Gson().fromJson(response, ListResponse.class);
            if (result.getApi_code().equals("200")) {
                if (activity.page == 0) {
                    activity.records.clear();
                }
                if (result.data != null) {
                    activity.records.addAll(result.data);
                }
            }
        } catch (Exception e) {
        }
        finish();
    }

    private void finish() {
        activity.records.remove(null);
        int size = activity.records.size();
        activity.pullLayout.setCanPullFoot(size != 0 && size % activity.pageSize == 0);
        EventBus.getDefault().post(activity.listData);
    }

    static class ListResponse extends ResponseResult {
        ArrayList<WithDrawRecordItem> data;
    }
}
