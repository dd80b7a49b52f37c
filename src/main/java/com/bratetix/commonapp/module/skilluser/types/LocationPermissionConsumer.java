package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.amap.LocationHelper;

import io.reactivex.functions.Consumer;

/**
 * A granted permission starts locating (the location result reloads the list); a refusal clears
 * the city and loads the list for everywhere.
 */
class LocationPermissionConsumer implements Consumer<Boolean> {
    final SkillTypeUsersActivity activity;

    LocationPermissionConsumer(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            LocationHelper.startLocation();
        } else {
            // The city is cleared before paging resets, so the list no longer asks for one place.
            activity.clearCityInfo();
            activity.resetPaging();
        }
    }
}
