/*
 * Binds the shared paged-list handling to ChargeRecordFragment's records, pull layout, page size
 * and chargeData event; a request counts as the first page when currentPage equals startPage.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.bratetix.commonapp.module.personalfunc.PagedRecordCallback;
import com.bratetix.commonapp.pojo.balance.ChargeRecordItem;

/**
 * The charge records.
 */
class ChargeRecordCallback extends PagedRecordCallback<ChargeRecordItem> {
    final ChargeRecordFragment fragment;

    ChargeRecordCallback(ChargeRecordFragment fragment) {
        super(fragment.records, fragment.pullLayout, fragment.pageSize, fragment.chargeData, ChargeRecordItem.class);
        this.fragment = fragment;
    }

    @Override
    protected boolean isFirstPage() {
        return fragment.currentPage == fragment.startPage;
    }
}
