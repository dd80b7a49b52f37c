/*
 * Owns at most one FlashSpriteSheetDrawer and drives it from onDraw, feeding it the time since the
 * previous frame and rescheduling itself while playing. reload releases the old drawer before
 * parsing, so a failed parse leaves the view empty and play does nothing. play must follow a
 * successful reload.
 */
package lib.flashsupport;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import lib.flashsupport.drawer.FlashSpriteSheetDrawer;
import lib.flashsupport.spritesheet.FlashSpriteSheet;

/**
 * Plays one flash animation: reload reads dir/name.flajson (textures in dir/name/), play runs it.
 */
public class FlashView extends View {
    private FlashSpriteSheetDrawer drawer;
    private long lastFrameTime;
    private boolean playing;

    public FlashView(Context context) {
        super(context);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the animation, its coordinates divided by scaleDivisor; a file that cannot be read
     * leaves nothing to play.
     */
    public void reload(String name, String dir, float scaleDivisor) {
        clearBitmap();
        FlashSpriteSheet sheet = new FlashSpriteSheet();
        try {
            // E.g. name "fire" in dir "/sdcard/anim" reads /sdcard/anim/fire.flajson.
            sheet.parseJson(dir + "/" + name + ".flajson");
            drawer = new FlashSpriteSheetDrawer(sheet, scaleDivisor);
        } catch (Exception e) {
            Log.e("FlashView", "cannot read " + name, e);
        }
    }

    /**
     * Plays loopTimes passes, or on and on for 0.
     */
    public void play(int loopTimes) {
        if (drawer == null) {
            return;
        }
        // loopTimes 0 turns looping on with a count of -1. Any other value, e.g. 3, turns looping
        // off and sets the count to 3.
        drawer.spriteLoop(loopTimes == 0).spriteLoopNum(loopTimes == 0 ? -1 : loopTimes);
        playing = true;
        // Zero makes the first frame after play advance by 0 ms.
        lastFrameTime = 0;
        postInvalidateOnAnimation();
    }

    public void stop() {
        playing = false;
    }

    public void clearBitmap() {
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawer == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // When stopped the drawer is still drawn, with a delta of 0, so the frame it reached stays
        // on screen.
        drawer.draw(canvas, lastFrameTime == 0 || !playing ? 0 : now - lastFrameTime);
        lastFrameTime = now;
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
