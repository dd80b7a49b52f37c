/*
 * Carries one gift's id, picture, first flag and path points to LuxGiftView.loadGift, so that call
 * runs on whatever thread runs this task.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import java.util.ArrayList;

/**
 * Loads (downloading if need be) and queues one gift, off the main thread.
 */
class GiftLoadTask implements Runnable {
    final LuxGiftView view;
    final String giftid;
    final String giftimg;
    final boolean first;
    /**
     * Path points as lists of floats, passed to loadGift unchanged.
     */
    final ArrayList<ArrayList<Float>> imgspath;

    GiftLoadTask(LuxGiftView view, String giftid, String giftimg, boolean first, ArrayList<ArrayList<Float>> imgspath) {
        this.view = view;
        this.giftid = giftid;
        this.giftimg = giftimg;
        this.first = first;
        this.imgspath = imgspath;
    }

    @Override
    public void run() {
        view.loadGift(giftid, giftimg, first, imgspath);
    }
}
