package com.bratetix.commonapp.widget.view.dynamic.ninepic;

/**
 * Lays the picture view out again after the layout pass that changed its size.
 */
class RelayoutRunnable implements Runnable {
    final DynamicNinePicView view;

    RelayoutRunnable(DynamicNinePicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // requestLayout asks for a new measure and layout pass of the view.
        view.requestLayout();
    }
}
