package com.bratetix.commonapp.module.record.oto;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * Invoked when the loading footer is bound: loads the next page.
 */
class OtoRefreshListener extends EmptyStateAdapter {
    final OtoRecordActivity activity;

    OtoRefreshListener(OtoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        this.activity.updatePageCount();
    }
}
