/*
 * Empty-state callback whose reset calls HotOnlyFragment.refreshData; that call continues the live
 * list and does nothing before the first load.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * 加载直播列表的触发器。
 */
class HotOnlyRefreshCallback extends EmptyStateAdapter {
    final HotOnlyFragment fragment;

    HotOnlyRefreshCallback(HotOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refreshData();
    }
}
