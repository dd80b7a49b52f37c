/*
 * Turns pull gestures on the received-records list into requests: a pull down reloads from page 0,
 * and a pull up requests the next page and marks the call as an append through startOffset.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import lib.pulllayout.PullLayout;

class RecordPullListener extends PullLayout.PullListener {
    final ReceiveRecordFragment fragment;

    RecordPullListener(ReceiveRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        //礼物
        fragment.page = fragment.receiveItems.size() / fragment.pageSize;
        fragment.startOffset = 1;
        fragment.requestList();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        //礼物
        fragment.page = 0;
        fragment.startOffset = 0;
        fragment.requestList();
    }
}
