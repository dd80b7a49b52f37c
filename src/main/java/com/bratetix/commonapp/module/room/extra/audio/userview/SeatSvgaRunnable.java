package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays an emoji three times on the Lottie view of a seat (0-7 the seats, 8 the host, 9 the boss)
 * when the layout has no SVGA views.
 */
public class SeatSvgaRunnable implements Runnable {
    private final OrderUserView view;
    private final int index;
    private final String path;

    public SeatSvgaRunnable(OrderUserView view, int index, String path) {
        this.view = view;
        this.index = index;
        this.path = path;
    }

    @Override
    public void run() {
        // The array order is the index rule of this class, so reordering it changes which seat
        // plays. Indexes outside 0-9, and seats without a Lottie view, are skipped.
        LottieAnimationView[] views = {view.seat1Lottie, view.seat2Lottie, view.seat3Lottie, view.seat4Lottie,
                view.seat5Lottie, view.seat6Lottie, view.seat7Lottie, view.seat8Lottie, view.hostLottie, view.bossLottie};
        if (index < 0 || index >= views.length || views[index] == null) {
            return;
        }
        views[index].setAnimation(path);
        // A repeat count of 2 means three plays in all.
        views[index].setRepeatCount(2);
        views[index].playAnimation();
    }
}
