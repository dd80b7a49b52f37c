/*
 * One listener is built per call record row and holds that row's adapter and item. onClick reads
 * the adapter's activity only when the row is tapped.
 */
package com.bratetix.commonapp.module.record.oto;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.router.PageRouter;

/**
 * A tap on a call record opens the other user's page.
 */
class ItemClickListener implements View.OnClickListener {
    final RecordListAdapter adapter;
    final OtoLogListResponse.OtoLogItem item;

    ItemClickListener(RecordListAdapter adapter, OtoLogListResponse.OtoLogItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no activity on the adapter, the tap is ignored.
        if (adapter.activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The other user's id is passed under the USERID extra key.
        intent.putExtra("USERID", item.userid);
        PageRouter.getActivity("USERINFOACTIVITY").launch(adapter.activity, intent);
    }
}
