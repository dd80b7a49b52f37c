/*
 * Creates one click handler per leader cell, holding the adapter for its activity and the leader's
 * info. A click starts the user-info page through PageRouter, with the leader's userid in the
 * USERID extra.
 */
package com.bratetix.commonapp.module.clan.detail.adapter;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.pojo.clan.ZuZhangInfo;
import com.bratetix.commonapp.router.PageRouter;

/**
 * A tap on a clan leader opens the leader's page.
 */
class ZuZhangClickListener implements View.OnClickListener {
    final ZuZhangAdapter adapter;
    final ZuZhangInfo info;

    ZuZhangClickListener(ZuZhangAdapter adapter, ZuZhangInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if the adapter has no activity to launch from or the cell has no leader
        // info.
        if (adapter.activity == null || info == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", info.userid);
        PageRouter.getActivity("USERINFOACTIVITY").launch(adapter.activity, intent);
    }
}
