package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * Lets a null entry, the load-more footer, fill the whole grid row while every frame takes one
 * column.
 */
class AvatarSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AvatarListManager manager;

    AvatarSpanSizeLookup(AvatarListManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty or null list has no footer to widen, and this check keeps get() from failing on
        // it.
        if (ListUtil.isEmptyOrNull(manager.avatarList)) {
            return 1;
        }
        // position must lie within avatarList.
        return manager.avatarList.get(position) == null ? manager.spanCount : 1;
    }
}
