/*
 * Adapter callback that forwards reset to the AttentionUserFragment it holds by calling
 * loadMoreUsers.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class PageRefreshCallback extends EmptyStateAdapter {
    final AttentionUserFragment pageFragment;

    PageRefreshCallback(AttentionUserFragment fragment) {
        this.pageFragment = fragment;
    }

    @Override
    public void reset() {
        pageFragment.loadMoreUsers();
    }
}
