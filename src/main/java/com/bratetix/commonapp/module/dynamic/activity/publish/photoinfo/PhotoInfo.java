package com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo;

import java.io.Serializable;

/**
 * Size of one picture of a post, as the server lists it in photoinfos.
 */
public class PhotoInfo implements Serializable {
    public int width;
    public int height;

    /**
     * A picture wider than it is high.
     */
    public boolean isHor() {
        // A square picture counts as upright, not wide.
        return width > height;
    }
}
