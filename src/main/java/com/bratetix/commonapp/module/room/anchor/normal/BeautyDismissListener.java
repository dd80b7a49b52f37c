/*
 * Tells listeners that the beauty dialog has closed by posting a fresh ShowBeautyOpEvent with
 * isDialogShow false on the default EventBus on every dismissal, whatever caused it.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.DialogInterface;

import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;

import org.greenrobot.eventbus.EventBus;

class BeautyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        ShowBeautyOpEvent event = new ShowBeautyOpEvent();
        event.isDialogShow = false;
        EventBus.getDefault().post(event);
    }

    final FullScreenPushActivity activity;

    BeautyDismissListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
