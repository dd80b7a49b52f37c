/*
 * When another Pk source is chosen, moves the viewer to the room held in pendingNumber and passes
 * the viewer_source_pk_another string along with it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.popup.pk.PkSourceDialog;

class PkSourceListener extends PkSourceDialog.SettingsListener {
    final FullScreenPullActivity activity;

    PkSourceListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnotherPkSource() {
        activity.goOtherRoom(activity.pendingNumber, activity.getResources().getString(R.string.viewer_source_pk_another));
    }
}
