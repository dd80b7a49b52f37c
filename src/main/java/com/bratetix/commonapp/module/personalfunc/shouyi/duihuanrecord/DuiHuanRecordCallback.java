/*
 * Hands the exchange records page's list, pull layout, page size and redraw event to the shared
 * paged callback. The first page is taken from the page's own counter.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import com.bratetix.commonapp.module.personalfunc.PagedRecordCallback;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordItem;

/**
 * The exchange records.
 */
class DuiHuanRecordCallback extends PagedRecordCallback<ExchangeRecordItem> {
    final DuiHuanRecordActivity activity;

    DuiHuanRecordCallback(DuiHuanRecordActivity activity) {
        super(activity.records, activity.pullLayout, activity.pageSize, activity.listData, ExchangeRecordItem.class);
        this.activity = activity;
    }

    @Override
    protected boolean isFirstPage() {
        // DuiHuanPullListener sets page to 0 before a pull-to-refresh request, so only those
        // requests count as first.
        return activity.page == 0;
    }
}
