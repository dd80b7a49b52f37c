/*
 * Passes the list controller's reset() callback on to OtoNewFragment.loadMore(), so the controller
 * can request the next page.
 */
package com.bratetix.commonapp.module.oto.otonew;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class OtoNewLoadMore extends EmptyStateAdapter {
    final OtoNewFragment fragment;

    OtoNewLoadMore(OtoNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
