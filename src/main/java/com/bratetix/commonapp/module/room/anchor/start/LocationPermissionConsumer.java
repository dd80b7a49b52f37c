package com.bratetix.commonapp.module.room.anchor.start;

public class LocationPermissionConsumer {

    public LocationPermissionConsumer(StartShowActivity p0) {
    }
}
