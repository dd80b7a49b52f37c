package com.bratetix.commonapp.module.shop.fragment.lianghao;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the number list from the first page.
 */
class PullListener extends PullLayout.PullListener {
    final LiangHaoListFragment fragment;

    PullListener(LiangHaoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // Refresh starts from the first page; load-more is not overridden here.
        fragment.reloadList();
    }
}
