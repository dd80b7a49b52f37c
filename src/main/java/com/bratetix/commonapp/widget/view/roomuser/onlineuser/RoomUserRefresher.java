/*
 * Adapter callback whose reset reloads the owning user panel through refreshData, which recomputes
 * the page from the current list.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class RoomUserRefresher extends EmptyStateAdapter {

    final AudioRoomUserListRL owner;

    RoomUserRefresher(AudioRoomUserListRL owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void reset() {
        this.owner.refreshData();
    }
}
