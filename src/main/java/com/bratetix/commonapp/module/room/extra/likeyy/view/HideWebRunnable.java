package com.bratetix.commonapp.module.room.extra.likeyy.view;

/**
 * Hides the wheel overlay (run on the UI thread).
 */
public class HideWebRunnable implements Runnable {
    private final PKZhuanPanWebRL view;

    public HideWebRunnable(PKZhuanPanWebRL view) {
        this.view = view;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        view.setVisibility(PKZhuanPanWebRL.INVISIBLE);
    }
}
