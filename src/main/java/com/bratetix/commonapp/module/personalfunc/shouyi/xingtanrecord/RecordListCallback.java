/*
 * Handles the reply to the commission-record request made by XingTanShouyiRecordFragment, reading
 * and writing that fragment's records, loadMode, pageSize and pullLayout directly. On success it
 * parses the JSON with Gson and, when api_code is "200", either replaces the rows (refresh) or
 * appends them (loadMode 1). Both success and failure then decide whether pull-up paging stays
 * enabled and post the fragment's listEvent on EventBus, whose subscriber ends the pull animations
 * and redraws the list.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RecordListCallback extends HttpCallback {
    final XingTanShouyiRecordFragment fragment;

    RecordListCallback(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Paging stays enabled only when the list holds a whole, non-zero number of pages: with
        // pageSize 15, 30 rows enables it, while 22 rows (a short last page) or 0 rows disables
        // it.
        if (fragment.records.size() % fragment.pageSize == 0 && fragment.records.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.listEvent);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            // A parse error or a null api_code throws inside the try, so the list is left as it
            // was but the paging check and event below still run.
            TuiGuangShouyiRecordResponse response = new Gson().fromJson(s, TuiGuangShouyiRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<TuiGuangShouyiRecordItem> list = response.data;
                // Any mode other than 1 counts as a refresh, so the old rows, including an
                // empty-list placeholder, are dropped before the new page goes in.
                if (fragment.loadMode != 1) {
                    fragment.records.clear();
                }
                if (list != null & list.size() != 0) {
                    fragment.records.addAll(list);
                }
            }
        } catch (Exception e) {
        }
        if (fragment.records.size() % fragment.pageSize == 0 && fragment.records.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.listEvent);
    }
}
