package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationStatus;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * Location permission: granted asks the app service to locate (the answer comes back as a
 * LocationResult), refused leaves the default location text.
 */
class LocationPermissionConsumer implements Consumer<Boolean> {
    final StartShowActivity activity;

    LocationPermissionConsumer(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            // Only posts a request. The located answer arrives later as an event, not here.
            EventBus.getDefault().post(new LocationStatus());
        } else {
            // After a refusal no location is requested.
            activity.showDefaultLocation();
        }
    }
}
