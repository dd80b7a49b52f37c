package com.bratetix.commonapp.module.getcode;

/**
 * Run when a code screen opens: if the last code was sent less than COUNTDOWN_SECONDS ago, sending
 * stays blocked and the countdown goes on from the seconds left.
 */
class ResendTimerTask implements Runnable {

    final CodeManager manager;

    ResendTimerTask(CodeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Whole seconds since the last send, e.g. a send 25.9 s ago gives 25.
        long passed = (System.currentTimeMillis() - CodeTimeCache.getCache(manager.app)) / 1000;
        // A negative value means the clock went back; sending then stays allowed.
        if (passed < 0 || passed >= CodeManager.COUNTDOWN_SECONDS) {
            return;
        }
        manager.canSend = false;
        // E.g. with COUNTDOWN_SECONDS at 60 and 25 s passed, 35 s remain.
        manager.countdown = (int) (CodeManager.COUNTDOWN_SECONDS - passed);
        new CountdownTask(manager).run();
    }
}
