package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.live.entity.CostumFlyMsgExtra;

/**
 * Runs off the main thread: fills the item from the server's style and loads its background; the
 * item is then posted for showing.
 */
class FlyMsgSubmitTask implements Runnable {
    final NormalFlyMsgView view;
    final CostumFlyMsgExtra extra;
    final FlyMsgItem item;

    FlyMsgSubmitTask(NormalFlyMsgView view, CostumFlyMsgExtra extra, FlyMsgItem item) {
        this.view = view;
        this.extra = extra;
        this.item = item;
    }

    @Override
    public void run() {
        // The style, including the background address, has to be on the item before its background
        // is loaded.
        FlyMsgItemFiller.fillItem(extra, item);
        view.loadItem(item);
    }
}
