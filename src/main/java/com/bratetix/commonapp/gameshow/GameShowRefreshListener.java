/*
 * Adapter handed to the hot list controller, whose reset reloads the fragment's list from the
 * current item count through refreshPage.
 */
package com.bratetix.commonapp.gameshow;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class GameShowRefreshListener extends EmptyStateAdapter {
    final GameShowFragment fragment;

    GameShowRefreshListener(GameShowFragment gameShowFragment) {
        this.fragment = gameShowFragment;
    }

    @Override
    public void reset() {
        this.fragment.refreshPage();
    }
}
