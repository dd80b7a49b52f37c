/*
 * Sets paging state before requestList: refresh uses page 0 and startOffset 0, so
 * SendRecordCallback replaces sendItems; load-more uses startOffset 1, which appends, with page
 * being item count over pageSize.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import lib.pulllayout.PullLayout;

class SendRecordPullListener extends PullLayout.PullListener {
    final SendRecordFragment fragment;

    SendRecordPullListener(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.page = fragment.sendItems.size() / fragment.pageSize;
        fragment.startOffset = 1;
        fragment.requestList();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.page = 0;
        fragment.startOffset = 0;
        fragment.requestList();
    }
}
