/*
 * Empty-state callback that calls loadMoreLives on the HotFragment it was built with whenever
 * reset runs; it keeps no other state.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * 回调时继续加载直播列表。
 */
class HotFragmentRefreshCallback extends EmptyStateAdapter {
    final HotFragment fragment;

    HotFragmentRefreshCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMoreLives();
    }
}
