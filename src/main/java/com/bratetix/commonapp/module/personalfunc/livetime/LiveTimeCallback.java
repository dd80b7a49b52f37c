package com.bratetix.commonapp.module.personalfunc.livetime;

import com.bratetix.commonbase.activity.abs.AbsActivity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * A live time the page asked for: a parsed time goes to onTime; a failure or bad answer is shown.
 */
abstract class LiveTimeCallback<A extends AbsActivity> extends HttpCallback {
    final A activity;

    LiveTimeCallback(A activity) {
        this.activity = activity;
    }

    abstract void onTime(long time);

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Dismissed before parsing, so the progress also closes for a bad answer.
        activity.dismissProgress();
        long time = LiveTimeResponse.parseTime(result);
        // parseTime gives -1 for a non-200 code or an unparsable body; zero is a valid time and
        // goes on to onTime.
        if (time < 0) {
            activity.showJsonException();
            return;
        }
        onTime(time);
    }
}
