/*
 * Cycles a lane's reward frames on a background thread. While the lane's bitmapLoading flag stays
 * set, it loads the next frame through BitmapHelper into the lane's bitmap field and posts the
 * lane's bitmapData, so subscribers can draw it. Clearing the flag or interrupting the thread ends
 * the loop.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the reward animation of a lane: the fourteen reward frames in turn, over and over, until
 * the lane stops using them.
 */
class RewardBitmapLoadTask implements Runnable {
    static final int[] FRAMES = {R.drawable.reward0, R.drawable.reward1, R.drawable.reward2, R.drawable.reward3,
            R.drawable.reward4, R.drawable.reward5, R.drawable.reward6, R.drawable.reward7, R.drawable.reward8,
            R.drawable.reward9, R.drawable.reward10, R.drawable.reward11, R.drawable.reward12, R.drawable.reward13};
    final ShowingGiftView view;

    RewardBitmapLoadTask(ShowingGiftView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int frame = 0;
        while (view.bitmapLoading) {
            view.bitmap = BitmapHelper.getInstance().getBitmap(FRAMES[frame]);
            EventBus.getDefault().post(view.bitmapData);
            // Wraps after the last frame: with fourteen frames, frame 13 is followed by frame 0.
            frame = (frame + 1) % FRAMES.length;
            try {
                Thread.sleep(view.checkInterval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
