package com.bratetix.commonapp.module.search.activity;

import android.view.View;

/**
 * On the main thread: the loaded users are shown in the list over the map.
 */
class NearUsersUiTask implements Runnable {
    final AmapGetLocationActivity activity;

    NearUsersUiTask(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This reads nearUsersRequest.list when the task runs, not when it was posted.
        activity.setNearUsers(activity.nearUsersRequest.list);
        activity.initNearAdapters();
        // The list is shown and the confirm button hidden together.
        activity.nearList.setVisibility(View.VISIBLE);
        activity.confirmButton.setVisibility(View.GONE);
    }
}
