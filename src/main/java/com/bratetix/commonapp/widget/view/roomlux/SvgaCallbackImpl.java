package com.bratetix.commonapp.widget.view.roomlux;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An svga gift has played all its loops: the next gift plays.
 */
class SvgaCallbackImpl implements SVGACallback {
    final LuxGiftView view;

    SvgaCallbackImpl(LuxGiftView view) {
        this.view = view;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        // Only the end of all loops moves on; onRepeat and onStep do nothing, so a looping gift is
        // not cut short.
        view.scheduleNextGift();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
