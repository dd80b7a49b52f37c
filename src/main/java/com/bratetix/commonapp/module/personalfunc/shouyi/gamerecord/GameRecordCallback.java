/*
 * Hands the game income page's list, pull layout, page size and redraw event to the shared paged
 * callback. The first page is taken from the page's own counter.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import com.bratetix.commonapp.module.personalfunc.PagedRecordCallback;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordItem;

/**
 * The game income records.
 */
class GameRecordCallback extends PagedRecordCallback<GameShouyiRecordItem> {
    final GameShouyiRecordActivity activity;

    GameRecordCallback(GameShouyiRecordActivity activity) {
        super(activity.records, activity.pullLayout, activity.pageSize, activity.listData, GameShouyiRecordItem.class);
        this.activity = activity;
    }

    @Override
    protected boolean isFirstPage() {
        // Page is 0 after a pull-to-refresh or a newly picked date, because both listeners reset
        // it before loading.
        return activity.page == 0;
    }
}
