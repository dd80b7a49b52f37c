package com.bratetix.commonapp.widget.view.live;

/**
 * Sizes the cover icons again once the cover, which this view lies over, has been measured.
 */
class CoverIconsSizeTask implements Runnable {
    final CoverIconsView view;

    CoverIconsSizeTask(CoverIconsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Posted so the height is read after layout; read earlier it may still be 0.
        view.setImageSize(view.getHeight());
    }
}
