package com.bratetix.commonapp.rank.roomco;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh on the rank list reloads it from the first page.
 */
class RoomCoPullListener extends PullLayout.PullListener {
    final RoomCoRankFragment fragment;

    RoomCoPullListener(RoomCoRankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The layout passed in is not used; only the fragment is told to refresh.
     */
    @Override
    public void onRefresh(PullLayout layout) {
        fragment.resetAndLoad();
    }
}
