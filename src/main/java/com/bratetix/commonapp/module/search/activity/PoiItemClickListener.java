/*
 * Handles a tap on the place list: it resets every item's check flag so exactly the tapped one is
 * set, stores its point as the current position and recentres the map.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonapp.module.befriend.adapter.PoiListAdapter;

/**
 * The tapped place becomes the only checked one and the map moves there.
 */
class PoiItemClickListener implements PoiListAdapter.ItemClickListener {
    final AmapGetLocationActivity activity;

    PoiItemClickListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        for (int i = 0; i < activity.poiItems.size(); i++) {
            // Clearing the others keeps a single checked item, which the screenshot task relies on
            // when it picks the place to send.
            activity.poiItems.get(i).isChecked = (i == position);
        }
        AmapPoiItem item = activity.poiItems.get(position);
        activity.currentLatLng = new LatLng(item.latLonPoint.getLatitude(), item.latLonPoint.getLongitude());
        // changeLatLng only moves the centre and leaves the zoom level as it is.
        activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(activity.currentLatLng));
    }
}
