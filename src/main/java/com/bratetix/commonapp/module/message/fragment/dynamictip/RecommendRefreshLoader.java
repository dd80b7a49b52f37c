/*
 * Connects the notice adapters' load hook to the recommend fragment: each reset() from a footer
 * binding asks DynamicTipRecommendFragment for its next page.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class RecommendRefreshLoader extends EmptyStateAdapter {
    final DynamicTipRecommendFragment fragment;

    RecommendRefreshLoader(DynamicTipRecommendFragment dynamicTipRecommendFragment) {
        fragment = dynamicTipRecommendFragment;
    }

    @Override
    public void reset() {
        fragment.loadNextPage();
    }
}
