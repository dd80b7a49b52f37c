package com.bratetix.amap;

/**
 * Asks the app service to start locating.
 */
public class LocationStatus {
}
