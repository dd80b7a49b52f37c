package com.bratetix.commonapp.module.qrcode;

import io.reactivex.functions.Consumer;

/**
 * Restarts the scan once the camera may be used; without the permission the page closes.
 */
class CameraPermissionCallback implements Consumer<Boolean> {
    final QRScanActivity activity;

    CameraPermissionCallback(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // false closes the page; the scan starts only after a grant.
        if (granted) {
            activity.scanView.startScan();
        } else {
            activity.finish();
        }
    }
}
