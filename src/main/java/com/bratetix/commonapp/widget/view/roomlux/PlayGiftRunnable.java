/*
 * Replays a stored play request against the LuxGiftView, choosing the play method by which fields
 * were given.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import com.bratetix.live.entity.SGGInfo;

/**
 * A play request made before the gift view was ready, asked again once it is.
 */
class PlayGiftRunnable implements Runnable {
    final LuxGiftView view;
    final String id;
    final String image;
    final boolean first;
    final SGGInfo info;

    PlayGiftRunnable(LuxGiftView view, String id, String image, boolean first, SGGInfo info) {
        this.view = view;
        this.id = id;
        this.image = image;
        this.first = first;
        this.info = info;
    }

    @Override
    public void run() {
        // The checks run in order: an SGGInfo wins over an image, and an image wins over the plain
        // id. The first flag is used only when neither is set.
        if (info != null) {
            view.playGiftInfo(info);
        } else if (image != null) {
            view.playGiftWithImage(id, image);
        } else {
            view.playGiftIdOpt(id, first);
        }
    }
}
