package com.bratetix.commonapp.widget.view.roomlux;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.callback.AnimCallBack;

/**
 * A sprite-sheet gift has played its last pass: its sprite leaves the stage and the next gift
 * plays.
 */
class PlistEndCallback implements AnimCallBack {
    final LuxGiftView view;
    final DisplayObject sprite;

    PlistEndCallback(LuxGiftView view, DisplayObject sprite) {
        this.view = view;
        this.sprite = sprite;
    }

    @Override
    public void call() {
        // The sprite is removed before the next gift is scheduled, so it does not stay on stage
        // under it.
        view.flashView.removeChild(sprite);
        view.scheduleNextGift();
    }
}
