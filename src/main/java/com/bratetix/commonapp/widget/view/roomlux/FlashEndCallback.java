package com.bratetix.commonapp.widget.view.roomlux;

import lib.flashsupport.DisplayObject;

/**
 * The end of a flash sprite-sheet gift, handled as a plist sprite's end.
 */
class FlashEndCallback extends PlistEndCallback {

    /**
     * Same ending as a plist gift: the sprite leaves the stage and the next gift plays.
     */
    FlashEndCallback(LuxGiftView view, DisplayObject sprite) {
        super(view, sprite);
    }
}
