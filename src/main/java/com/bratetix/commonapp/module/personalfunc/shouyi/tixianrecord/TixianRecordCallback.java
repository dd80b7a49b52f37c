/*
 * Hands the withdrawal records page's list, pull layout, page size and redraw event to the shared
 * paged callback. The first page is taken from the page's own counter.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import com.bratetix.commonapp.module.personalfunc.PagedRecordCallback;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;

/**
 * The withdrawal records.
 */
class TixianRecordCallback extends PagedRecordCallback<WithDrawRecordItem> {
    final TixianRecordActivity activity;

    TixianRecordCallback(TixianRecordActivity activity) {
        super(activity.records, activity.pullLayout, activity.pageSize, activity.listData, WithDrawRecordItem.class);
        this.activity = activity;
    }

    @Override
    protected boolean isFirstPage() {
        // TixianRecordPullListener sets page to 0 before a refresh request, so only that request
        // counts as first.
        return activity.page == 0;
    }
}
