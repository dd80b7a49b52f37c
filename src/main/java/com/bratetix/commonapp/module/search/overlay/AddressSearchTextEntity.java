package com.bratetix.commonapp.module.search.overlay;

/**
 * The address text typed in the map's search box.
 */
public class AddressSearchTextEntity {
    /**
     * The text as typed, null until set.
     */
    public String text;
}
