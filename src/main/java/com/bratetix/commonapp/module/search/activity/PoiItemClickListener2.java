/*
 * Forwards a click on one POI row to the adapter's PoiClickListener with the item bound to that
 * row. The listener field is read at click time, and a click while none is set does nothing.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.View;

class PoiItemClickListener2 implements View.OnClickListener {
    final SearchPoiAdapter adapter;
    final SearchPoiAdapter.PoiItem item;

    PoiItemClickListener2(SearchPoiAdapter searchPoiAdapter, SearchPoiAdapter.PoiItem item) {
        adapter = searchPoiAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPoiClick(item);
        }
    }
}
