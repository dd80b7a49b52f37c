package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays an emoji three times on the host (8) or boss (9) Lottie view when the layout has no SVGA
 * views; the other seats have no Lottie view.
 */
public class SeatSvgaTask implements Runnable {
    private final AudioAUserView view;
    private final int index;
    private final String path;

    public SeatSvgaTask(AudioAUserView view, int index, String path) {
        this.view = view;
        this.index = index;
        this.path = path;
    }

    @Override
    public void run() {
        // Only index 8 (host) and 9 (boss) have a Lottie view; any other index does nothing.
        LottieAnimationView target = index == 8 ? view.hostLottie : index == 9 ? view.bossLottie : null;
        if (target == null) {
            return;
        }
        target.setAnimation(path);
        // A repeat count of 2 is one play plus two repeats, three plays in all.
        target.setRepeatCount(2);
        target.playAnimation();
    }
}
