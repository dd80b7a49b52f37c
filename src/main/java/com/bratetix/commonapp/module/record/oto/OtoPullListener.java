package com.bratetix.commonapp.module.record.oto;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class OtoPullListener extends PullLayout.PullListener {
    final OtoRecordActivity owner;

    OtoPullListener(OtoRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        // Pull-up only asks the owner for the next page; the paging state lives in
        // OtoRecordActivity.
        owner.updatePageCount();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }
}
