/*
 * Turns the list controller's reset callback into TagLiveFragment.loadMore, so each reset asks for
 * the page after the items already held.
 */
package com.bratetix.commonapp.module.taglive.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class TagLiveRefreshListener extends EmptyStateAdapter {

    final TagLiveFragment owner;

    TagLiveRefreshListener(TagLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        owner.loadMore();
    }

}
