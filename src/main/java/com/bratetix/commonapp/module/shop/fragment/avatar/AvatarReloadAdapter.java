/*
 * An empty-state adapter whose reset asks the fragment to reload from the page that matches its
 * current item count.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class AvatarReloadAdapter extends EmptyStateAdapter {
    final AvatarListFragment fragment;

    AvatarReloadAdapter(AvatarListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void reset() {
        fragment.reload();
    }
}
