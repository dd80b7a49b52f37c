/*
 * Shows the tip, forwards to each selected entry in turn, then finishes the activity. The UI calls
 * go through runOnUiThread, so the loop itself can run off the main thread.
 */
package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

/**
 * 在后台把消息逐个转发给选中的人或群，开始时提示 tip，发完关闭页面
 */
class ForwardTask implements Runnable {
    final ZhuanFaChooseActivity activity;
    final String tip;

    ForwardTask(ZhuanFaChooseActivity activity, String tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.showError(tip));
        // Iterates a copy, so changes to selectUsers during forwarding cannot break the loop.
        for (SelectUser user : new ArrayList<>(activity.selectUsers)) {
            if (user.selected) {
                activity.forwardTo(user);
            }
        }
        activity.runOnUiThread(activity::finish);
    }
}
