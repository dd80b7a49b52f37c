package com.bratetix.commonapp.widget.view.roomgame;

/**
 * One recorded touch point of a swipe: where it was and when (milliseconds).
 */
public class Touch {
    /**
     * A plain mutable record; nothing here orders or checks the points.
     */
    public float x;
    public float y;
    public long time;

    public Touch(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
