package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.record.SendRecordItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the sent gifts list (replaced on refresh, appended on load-more) and the fly message
 * count; foot pulling stays on only while the list ends on a full page. The result is always
 * posted.
 */
class SendRecordCallback extends HttpCallback {
    final SendRecordFragment fragment;

    SendRecordCallback(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        finish();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            // An empty response becomes null here and falls to the catch, leaving the list
            // unchanged.
            SendRecordResponse result = new Gson().fromJson(response, SendRecordResponse.class);
            if (result.getApi_code().equals("200")) {
                // A startOffset of 1 means load-more, as the pull listener sets it. Any other
                // value replaces the list and calls clearListenerCache.
                if (fragment.startOffset != 1) {
                    fragment.sendItems.clear();
                    fragment.clearListenerCache();
                }
                if (result.items != null) {
                    fragment.sendItems.addAll(result.items);
                }
                // flymsg is taken from every successful reply, null included, and overwrites the
                // last value.
                fragment.flyMsg = result.flymsg;
            }
        } catch (Exception e) {
        }
        finish();
    }

    private void finish() {
        // Unlike PagedRecordCallback, null entries are not removed before counting.
        int size = fragment.sendItems.size();
        // With pageSize 10, 35 items stop the foot pull and 30 keep it.
        fragment.pullLayout.setCanPullFoot(size != 0 && size % fragment.pageSize == 0);
        EventBus.getDefault().post(fragment.sendListData);
    }

    static class SendRecordResponse extends ResponseResult {
        ArrayList<SendRecordItem> items;
        String flymsg;
    }
}
