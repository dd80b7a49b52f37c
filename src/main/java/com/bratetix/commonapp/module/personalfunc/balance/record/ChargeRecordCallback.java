package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.balance.ChargeRecordItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the charge records (replaced on the first page, appended after); foot pulling stays on
 * only while the list ends on a full page. The result is always posted.
 */
class ChargeRecordCallback extends HttpCallback {
    final ChargeRecordFragment fragment;

    ChargeRecordCallback(ChargeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        finish();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            ChargeRecordResponse result = new Gson().fromJson(response, ChargeRecordResponse.class);
            if (result.getApi_code().equals("200")) {
                if (fragment.currentPage == fragment.startPage) {
                    fragment.records.clear();
                }
                if (result.data != null) {
                    fragment.records.addAll(result.data);
                }
            }
        } catch (Exception e) {
        }
        finish();
    }

    private void finish() {
        fragment.records.remove(null);
        int size = fragment.records.size();
        fragment.pullLayout.setCanPullFoot(size != 0 && size % fragment.pageSize == 0);
        EventBus.getDefault().post(fragment.chargeData);
    }

    static class ChargeRecordResponse extends ResponseResult {
        ArrayList<ChargeRecordItem> data;
    }
}
