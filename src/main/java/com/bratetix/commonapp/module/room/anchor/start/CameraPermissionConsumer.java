package com.bratetix.commonapp.module.room.anchor.start;

public class CameraPermissionConsumer {

    public CameraPermissionConsumer(StartShowActivity p0) {
    }
}
