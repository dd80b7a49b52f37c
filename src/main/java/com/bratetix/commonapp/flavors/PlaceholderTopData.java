/*
 * Provides an init method with an empty body; calling it has no effect.
 */
package com.bratetix.commonapp.flavors;

public class PlaceholderTopData {
    public static void init() {
    }
}
