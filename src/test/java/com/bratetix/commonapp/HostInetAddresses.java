package com.bratetix.commonapp;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part (robolectric.properties names it): android.net.InetAddresses answers as a phone does, true only for
 * an address written in numbers (IPv4 or IPv6). Robolectric's answers true for any name that resolves, which sends the
 * storage SDK (OSS) down its numeric-address path for a host name.
 */
@Implements(InetAddresses.class)
public class HostInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":") && address.matches("[0-9A-Fa-f:.%]+");
    }
}
