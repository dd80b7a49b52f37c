/*
 * Connects the notice adapters' load hook to the group fragment: each reset() from a footer
 * binding asks DynamicTipGroupFragment for its next page.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class GroupRefreshLoader extends EmptyStateAdapter {
    final DynamicTipGroupFragment fragment;

    GroupRefreshLoader(DynamicTipGroupFragment dynamicTipGroupFragment) {
        fragment = dynamicTipGroupFragment;
    }

    @Override
    public void reset() {
        fragment.loadNextPage();
    }
}
