/*
 * Turns pull gestures into requests on the earnings activity: a pull-down reloads from page 0 in
 * replace mode, and a pull-up asks for the next page in append mode.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import lib.pulllayout.PullLayout;

class TuiGuangRecordPullListener extends PullLayout.SimplePullListener {

    private final TuiGuangShouyiRecordActivity activity;

    TuiGuangRecordPullListener(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        // The next zero-based page comes from the count already held, e.g. 30 records / 15 gives
        // page 2.
        activity.page = activity.records.size() / activity.pageSize;
        activity.loadMode = 1;
        activity.requestRecords();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.page = 0;
        activity.loadMode = 0;
        activity.requestRecords();
    }
}
