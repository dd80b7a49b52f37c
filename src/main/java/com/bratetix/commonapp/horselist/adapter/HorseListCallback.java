package com.bratetix.commonapp.horselist.adapter;

/**
 * Told when a car of the grid is tapped and when the list shows or hides; empty defaults so
 * callers override only what they need.
 */
public class HorseListCallback {

    /**
     * Does nothing unless overridden; horseId is the tapped car's id.
     */
    public void onCarClick(String horseId) {
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
