/*
 * Handles the result of parsing an SVGA animation for a LuxGiftView. On success it stores the
 * parsed video on the view, gives it to svgaView with the view's callback and repeat count, and
 * starts it. On failure it logs and moves straight to the next queued gift.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class LuxGiftParseCallback implements SVGAParser.ParseCompletion {

    final LuxGiftView giftView;

    LuxGiftParseCallback(LuxGiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Stored on the view before playback starts, so the view's other code can reach the
        // current video.
        giftView.svgaVideo = videoItem;
        giftView.svgaView.setVideoItem(giftView.svgaVideo);
        giftView.svgaView.setCallback(giftView.getSvgaCallback());
        giftView.svgaView.setLoops(giftView.repeatCount);
        // The player clears its canvas when the animation stops, so the last frame does not stay
        // on screen.
        giftView.svgaView.setClearsAfterStop(true);
        giftView.svgaView.startAnimation();
    }

    @Override
    public void onError() {
        Log.d("LuxGiftView", "onError");
        // A failed parse still moves the queue along; without this the next gift would never play.
        giftView.scheduleNextGift();
    }
}
