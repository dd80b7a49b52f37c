package com.bratetix.commonapp.widget.view.roomgift;

/**
 * Posted when the gift bag list has changed.
 */
public class BagData {
}
