/*
 * Redraws itself in onDraw and schedules the next frame while it has children and is not paused.
 * Each child is given the milliseconds since the previous frame. A lastFrameTime of 0 marks a
 * fresh start, so the first frame after onResume gets a delta of 0 rather than the whole paused
 * span.
 */
package lib.flashsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Plays display objects (sprite sheet animations) over one another, a frame each screen refresh,
 * until paused.
 */
public class FlashGLView extends View {
    private final ArrayList<DisplayObject> children = new ArrayList<>();
    private long lastFrameTime;
    private boolean paused;

    public FlashGLView(Context context) {
        super(context);
    }

    public FlashGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChild(DisplayObject child) {
        children.add(child);
        postInvalidateOnAnimation();
    }

    public void removeChild(DisplayObject child) {
        // Removal is posted to the UI thread so it cannot change the list during onDraw. The
        // drawer is released only if the child was really in the list.
        post(() -> {
            if (children.remove(child)) {
                child.release();
                invalidate();
            }
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        lastFrameTime = 0;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        double delta = lastFrameTime == 0 || paused ? 0 : now - lastFrameTime;
        lastFrameTime = now;
        // A copy is iterated so a drawer may add children while drawing.
        for (DisplayObject child : new ArrayList<>(children)) {
            child.draw(canvas, delta);
        }
        // While paused, a frame is still drawn with a delta of 0, but no new one is scheduled.
        if (!paused && !children.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
