/*
 * Opens the Guizu page through the push activity when the icon is clicked, after the base click
 * handling.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class GuiZuIconListener extends GuiZuIconView.IconListener {
    @Override
    public void onIconClick() {
        super.onIconClick();
        activity.openGuiZuActivity();
    }

    final FullScreenPushActivity activity;

    GuiZuIconListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
