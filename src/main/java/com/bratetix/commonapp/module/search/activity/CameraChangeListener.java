package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * When the map stops moving the centre pin jumps and the place under it is looked up.
 */
class CameraChangeListener implements AMap.OnCameraChangeListener {
    final AmapGetLocationActivity activity;

    CameraChangeListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens while the map is moving. Only the end of a move makes the pin jump, so one
     * drag gives one jump.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        activity.animateScreenMarker();
    }
}
