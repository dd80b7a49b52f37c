package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.tbs.listener.WebViewListener;

/**
 * A wheel page that asks to be closed hides the overlay instead of closing the room.
 */
public class PKZhuanPanWebListener extends WebViewListener {
    private final PKZhuanPanWebRL view;

    public PKZhuanPanWebListener(PKZhuanPanWebRL view) {
        this.view = view;
    }

    @Override
    public boolean onPageClose() {
        // Returning true stops the close from going any further, so the overlay is only hidden and
        // can be shown again.
        view.setVisibility(PKZhuanPanWebRL.INVISIBLE);
        return true;
    }
}
