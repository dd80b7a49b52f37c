/*
 * Runs the recording countdown. Each tick shows the whole seconds left in the time hint, and the
 * end of the countdown stops the recording.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.R;

import lib.util.CountDownTimer;

/**
 * Shows the seconds of recording left and stops the recording when none are.
 */
class RecordCountDownTimer extends CountDownTimer {
    final EditInfoActivity activity;

    RecordCountDownTimer(EditInfoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timeHintText.setSelected(true);
        // Integer division drops the fraction: 2,900 ms left shows as 2 seconds.
        activity.timeHintText.setText(activity.getString(R.string.editinfo_record_left, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.stopRecording();
    }
}
