package lib.flashsupport;

import android.graphics.Canvas;

/**
 * Something a FlashGLView shows: a drawer that paints its current frame. Built as
 * new DisplayObject().with(drawer).tween().end(); no tween moves it.
 */
public class DisplayObject {
    private Drawer drawer;

    public DisplayObject with(Drawer drawer) {
        // Replaces any earlier drawer and returns this for chaining.
        this.drawer = drawer;
        return this;
    }

    /**
     * Starts describing how the object moves (it stays where its drawer puts it).
     */
    public DisplayObject tween() {
        // Does nothing but return this, so the builder chain goes on.
        return this;
    }

    public DisplayObject end() {
        return this;
    }

    void draw(Canvas canvas, double deltaMs) {
        // Without a drawer, both draw and release do nothing.
        if (drawer != null) {
            drawer.draw(canvas, deltaMs);
        }
    }

    void release() {
        if (drawer != null) {
            drawer.release();
        }
    }

    /**
     * Paints a frame, deltaMs after the one before.
     */
    public interface Drawer {
        void draw(Canvas canvas, double deltaMs);

        void release();
    }
}
