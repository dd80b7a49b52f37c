package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;

import lib.util.StringUtil;

/**
 * Sends the PK request typed in the PK dialog: to an anchor's number or at random, for the given
 * time. frameIndex picks luandou (1), product (2) or normal (anything else).
 */
class PkResultListener extends PkToDialog.PkToListener {

    final FullScreenPushActivity activity;

    PkResultListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRandomClick(String time) {
        send("", time);
    }

    @Override
    public void onConfirmClick(String target, String time) {
        // "-/-" is the random placeholder set by RoomControlListener and is sent as no target.
        send(PkToDialog.PLACEHOLDER_EMPTY.equals(target) || target == null ? "" : target, time);
    }

    /**
     * When busy the dialog is only closed; an empty time sends nothing and leaves it open.
     */
    private void send(String target, String time) {
        if (activity.isBusy()) {
            activity.pkDialog2.cancel();
            return;
        }
        if (StringUtil.isEmptyOrNull(time)) {
            return;
        }
        String from = activity.roomNumber;
        activity.toRoom(s -> {
            if (activity.frameIndex == 1) {
                s.sendPkToZhuboLuandou(from, target, time);
            } else if (activity.frameIndex == 2) {
                s.sendPkToZhuboMall(from, target, time);
            } else {
                s.sendPkToZhubo(from, target, time);
            }
        });
        activity.pkDialog2.cancel();
    }
}
