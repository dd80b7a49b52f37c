/*
 * Tells a GridLayoutManager how many columns each position spans. It uses the activity's nearUsers
 * list and spanCount, and ordinary users take a single column.
 */
package com.bratetix.commonapp.module.search.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.User;

import lib.util.ListUtil;

class PoiSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AmapGetLocationActivity activity;

    PoiSpanSizeLookup(AmapGetLocationActivity amapGetLocationActivity) {
        activity = amapGetLocationActivity;
    }

    // Null entries take the whole row
    @Override
    public int getSpanSize(int position) {
        // With no users loaded, every position gets one column.
        if (ListUtil.isEmptyOrNull(activity.nearUsers)) {
            return 1;
        }
        User user = (User) activity.nearUsers.get(position);
        // With spanCount 3, a null entry spans all 3 columns.
        if (user == null) {
            return activity.spanCount;
        }
        return 1;
    }
}
