package com.bratetix.commonapp.module.identy.merge.assist;

import lib.util.CountDownTimer;

/**
 * Shows the seconds of recording left and ends the recording when time is up.
 */
class InviteCountDownTimer extends CountDownTimer {
    final AutoInviteSettingActivity activity;

    InviteCountDownTimer(AutoInviteSettingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timeHint.setSelected(true);
        // Whole seconds left, rounded down: 4,900 ms shows as 4s.
        activity.timeHint.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // Running out of time ends the recording, just as releasing the button does.
        activity.stopRecording();
    }
}
