/*
 * Each run first schedules itself again on the fragment's handler after refreshDelay and then
 * calls refreshNotice, so it repeats until removed from the handler.
 */
package com.bratetix.commonapp.module.hot;

/**
 * 定时刷新任务。
 */
class PeriodicRefreshTask implements Runnable {
    final HotFragment fragment;

    PeriodicRefreshTask(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.postDelayed(this, fragment.refreshDelay);
        fragment.refreshNotice();
    }
}
