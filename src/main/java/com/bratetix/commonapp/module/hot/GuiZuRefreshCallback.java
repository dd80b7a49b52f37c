/*
 * Empty-state callback whose reset continues the recommend list through the fragment's
 * refreshData, which does nothing before the first load.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * 回调时继续加载贵族推荐列表。
 */
class GuiZuRefreshCallback extends EmptyStateAdapter {
    final GuiZuRecommendFragment fragment;

    GuiZuRefreshCallback(GuiZuRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refreshData();
    }
}
