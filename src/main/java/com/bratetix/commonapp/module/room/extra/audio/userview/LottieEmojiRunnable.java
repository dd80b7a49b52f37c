package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays an emoji three times on the Lottie view of a seat (0-3 the users, 4 the host) when the
 * layout has no SVGA views.
 */
public class LottieEmojiRunnable implements Runnable {
    private final ShouHuModeView view;
    private final int index;
    private final String path;

    public LottieEmojiRunnable(ShouHuModeView view, int index, String path) {
        this.view = view;
        this.index = index;
        this.path = path;
    }

    @Override
    public void run() {
        // The array is built on each run, so it reads the view's current fields. An index outside
        // 0-4, or a seat without a Lottie view, is skipped.
        LottieAnimationView[] views = {view.user1Lottie, view.user2Lottie, view.user3Lottie, view.user4Lottie, view.zhuChiLottie};
        if (index < 0 || index >= views.length || views[index] == null) {
            return;
        }
        views[index].setAnimation(path);
        // A repeat count of 2 means three plays in all.
        views[index].setRepeatCount(2);
        views[index].playAnimation();
    }
}
