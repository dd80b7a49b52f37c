/*
 * Links the empty-state adapter to MyDynamicActivity: each call to reset makes the activity load
 * its next page of items.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class MyDynamicRefreshListener extends EmptyStateAdapter {
    final MyDynamicActivity myDynamicActivity;

    MyDynamicRefreshListener(MyDynamicActivity myDynamicActivity) {
        this.myDynamicActivity = myDynamicActivity;
    }

    @Override
    public void reset() {
        myDynamicActivity.loadMore();
    }
}
