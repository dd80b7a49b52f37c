/*
 * Runs the owner's doInBackground on the executor thread, then sends an empty message through the
 * owner's handler, which scheduleInit always creates before submitting.
 */
package com.bratetix.commonbase.fragment;

import android.os.Message;

class InitRunnable implements Runnable {
    private final AbsFragment owner;

    InitRunnable(AbsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.doInBackground();
        Message msg = owner.handler.obtainMessage();
        owner.handler.sendMessage(msg);
    }
}
