/*
 * When the start view begins the live show, this resets the flash flag, reads the new intent's
 * extras, tears down the beauty panel, calls stopLiveRoom and re-lays out the GL surface.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.start.StartShowView;

class  PushStartListener extends StartShowView.StartListener {
    final FullScreenPushActivity activity;

    PushStartListener(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void onStartLive(Intent intent) {
        super.onStartLive(intent);
        activity.flashOn = false;
        activity.readIntentExtras2(intent);
        // The panel is released, detached and then nulled, so the field no longer points at the
        // released panel.
        activity.beautyPanel.release();
        activity.bottomRelativeLayout.removeView(activity.beautyPanel);
        activity.beautyPanel = null;
        activity.stopLiveRoom();
        activity.resizeGlSurface();//点击开始之后更新一下画面位置
    }
}
