/*
 * Forwards a click on a fly-message view to the owning NormalFlyMsgView's listener as a skip
 * request for that item.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.view.View;

class FlyMsgClickListener implements View.OnClickListener {
    final NormalFlyMsgView view;
    final FlyMsgItem item;

    FlyMsgClickListener(NormalFlyMsgView view, FlyMsgItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        view.listener.onSkip(item);
    }
}
