package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

/**
 * A place passed to the map screen to be shown there.
 */
public class LocationItem implements Serializable {
    /**
     * Coordinates kept as text. Serializable so the item can travel as an Intent extra.
     */
    public String lat;
    public String lng;
}
