package com.bratetix.commonapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part (robolectric.properties names it): the platform's geocoder, as a phone provides it. It knows the
 * address of the place AppHost puts the device at, and no other.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    private static Address known;

    /** The address the geocoder gives for the device's place. */
    static synchronized void know(Address address) {
        known = address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        // Locked on the class, as know() is, since the static known place may be set from another
        // thread.
        synchronized (HostGeocoder.class) {
            // Within 0.01 degrees of the known place counts as a match, so slightly different
            // coordinates still find it; a maxResults of zero or less gives an empty list, never
            // null.
            if (known != null && maxResults > 0 && Math.abs(known.getLatitude() - latitude) < 0.01
                    && Math.abs(known.getLongitude() - longitude) < 0.01) {
                found.add(known);
            }
        }
        return found;
    }
}
