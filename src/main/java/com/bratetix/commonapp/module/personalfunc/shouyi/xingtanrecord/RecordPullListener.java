/*
 * Turns pull gestures on the record list into requests: pulling the foot fetches the next page and
 * appends it, and pulling the head reloads page 0 and replaces the list.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import lib.pulllayout.PullLayout;

class RecordPullListener extends PullLayout.PullListener {
    final XingTanShouyiRecordFragment fragment;

    RecordPullListener(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullFoot(PullLayout pullview) {
        // The next page index comes from the rows already held; 30 rows with pageSize 15 requests
        // page 2.
        fragment.page = fragment.records.size() / fragment.pageSize;
        fragment.loadMode = 1;
        fragment.requestRecords();
    }

    @Override
    public void onPullHead(PullLayout pullview) {
        fragment.page = 0;
        fragment.loadMode = 0;
        fragment.requestRecords();
    }
}
