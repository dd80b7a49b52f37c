/*
 * Sets the fragment's currentPage and reloads; ChargeRecordCallback treats currentPage equal to
 * startPage as the first page and replaces the records instead of appending.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the first page of charge records; pulling the foot loads the next.
 */
class ChargePullListener extends PullLayout.PullListener {
    final ChargeRecordFragment fragment;

    ChargePullListener(ChargeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.records.remove(null);
        // The next page comes from the count: with pageSize 20 and 40 records it is 2. A null
        // entry is removed first so it isn't counted.
        fragment.currentPage = fragment.records.size() / fragment.pageSize;
        fragment.loadRecords();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.currentPage = fragment.startPage;
        fragment.loadRecords();
    }
}
