package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

/**
 * The anchor edits an item of his wan list (null adds one).
 */
class WanListListener extends WanListView.Listener {
    final FullScreenPushActivity activity;

    WanListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit(WanItem item) {
        super.onEdit(item);
        // The item is handed on as it is, null included.
        activity.wanEditView.edit(item);
    }
}
