package com.bratetix.commonapp.widget.view.roomlux.path;

/**
 * One point of a drawn gift path, in pixels of the view that shows it.
 */
public class ImagePathFix {
    /**
     * Not design pixels: use directly as view coordinates.
     */
    public float x;
    public float y;
}
