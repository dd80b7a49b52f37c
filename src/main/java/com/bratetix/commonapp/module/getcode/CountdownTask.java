/*
 * Runs the resend countdown on the manager's executor, posting state 2 with the remaining seconds
 * once a second. When the loop ends it resets the counter, re-opens sending and posts state 3.
 * stopCountdown clears running, so the loop ends once the current sleep is interrupted.
 */
package com.bratetix.commonapp.module.getcode;

import org.greenrobot.eventbus.EventBus;

class CountdownTask implements Runnable {

    final CodeManager manager;


    CountdownTask(CodeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.running = true;
        // Starting at 60, the loop posts 60, 59, …, 0, which is 61 ticks, and the decrement to -1
        // then ends it.
        while (manager.countdown >= 0 && manager.running) {
            manager.status.time = String.valueOf(manager.countdown);
            manager.status.status = 2;
            EventBus.getDefault().post(manager.status);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            manager.countdown--;
        }
        manager.countdown = CodeManager.COUNTDOWN_SECONDS;
        manager.canSend = true;
        manager.status.status = 3;
        EventBus.getDefault().post(manager.status);
    }


}
