package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the first page of game income records; pulling the foot loads the next.
 */
class GameRecordPullListener extends PullLayout.PullListener {
    final GameShouyiRecordActivity activity;

    GameRecordPullListener(GameShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.page = 0;
        activity.loadRecords();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        // Drops one null entry so it is not counted as a record.
        activity.records.remove(null);
        // For example, 20 records at 10 a page give page 2. So do 25, which fetches that page
        // again.
        activity.page = activity.records.size() / activity.pageSize;
        activity.loadRecords();
    }
}
