/*
 * Forwards each beauty slider value from BeautyAdjustListener straight to OtoReceiveActivity's
 * beautyHelper, without scaling or range checks.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.ksy.BeautyAdjustListener;

/**
 * Applies the beauty panel's white, red and smoothing sliders to the camera.
 */
class BeautyOptionListener extends BeautyAdjustListener {
    /**
     * beautyHelper is read without a null check, so it has to be set before any slider fires.
     */
    final OtoReceiveActivity activity;

    BeautyOptionListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBaseWhite(float value) {
        activity.beautyHelper.changeBaseWhite(value);
    }

    @Override
    public void onBaseRed(float value) {
        activity.beautyHelper.changeBaseRed(value);
    }

    @Override
    public void onBaseGrind(float value) {
        activity.beautyHelper.changeBaseGrind(value);
    }
}
