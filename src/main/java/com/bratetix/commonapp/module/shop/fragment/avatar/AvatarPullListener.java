package com.bratetix.commonapp.module.shop.fragment.avatar;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh restarts the frame list; pulling the foot loads the next page.
 */
class AvatarPullListener extends PullLayout.PullListener {
    final AvatarListFragment fragment;

    AvatarPullListener(AvatarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // Refresh resets paging before loading.
        fragment.resetAndLoad();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        // reload, despite its name, fetches the next page.
        fragment.reload();
    }
}
