package com.bratetix.commonapp.module.room.extra;

import android.view.ViewGroup;

/**
 * Style B: once the view is attached and measured, gives the bar its height from the width and
 * the background's aspect ratio.
 */
public class ViewReadyRunnable implements Runnable {
    private final PKValueView view;

    public ViewReadyRunnable(PKValueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Before layout the width is 0; the height is left as it is until a later run.
        if (view.rootB == null || view.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.rootB.getLayoutParams();
        // aspectRatio must not be 0. Example: width 1080 and ratio 6.0 give a height of 180.
        lp.height = (int) (view.getWidth() / view.aspectRatio);
        view.rootB.setLayoutParams(lp);
    }
}
