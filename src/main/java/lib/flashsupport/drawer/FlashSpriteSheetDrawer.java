/*
 * Each draw advances the sheet by deltaMs and looks up the key frames of the current frame in the
 * default animation. It then paints every texture through one reused matrix: shear and scale from
 * the key frame, centred on the texture, moved to x and y, divided by scaleDivisor, then moved to
 * the canvas centre. Loop settings and the end callback are passed straight to the sheet.
 */
package lib.flashsupport.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.AnimData;
import lib.flashsupport.entity.KeyFrameData;
import lib.flashsupport.spritesheet.FlashSpriteSheet;

/**
 * Draws a flash sprite sheet's default animation centred in the canvas, its coordinates divided
 * by scaleDivisor.
 */
public class FlashSpriteSheetDrawer implements DisplayObject.Drawer {
    private final FlashSpriteSheet sheet;
    private final float scaleDivisor;
    private final BitmapCache bitmaps = new BitmapCache();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    public FlashSpriteSheetDrawer(FlashSpriteSheet sheet, float scaleDivisor) {
        this.sheet = sheet;
        // A zero or negative divisor falls back to 1, so the unit below stays finite.
        this.scaleDivisor = scaleDivisor > 0 ? scaleDivisor : 1;
    }

    public FlashSpriteSheetDrawer spriteAnimationEndCallBack(AnimCallBack callBack) {
        sheet.setSpriteSheetFinishCallback(callBack);
        return this;
    }

    public FlashSpriteSheetDrawer spriteLoopNum(int loopNum) {
        sheet.spriteLoopNum = loopNum;
        return this;
    }

    public FlashSpriteSheetDrawer spriteLoop(boolean loop) {
        sheet.spriteLoop = loop;
        return this;
    }

    @Override
    public void draw(Canvas canvas, double deltaMs) {
        if (sheet.frameNum <= 0) {
            return;
        }
        sheet.updateFrame(deltaMs);
        AnimData anim = sheet.mParsedData.get(sheet.defaultAmin);
        // Frame keys are zero-based strings, so currentFrame 1 reads key "0".
        ArrayList<KeyFrameData> frames = anim == null || anim.keyFrameData == null ? null : anim.keyFrameData.get(String.valueOf(sheet.currentFrame - 1));
        if (frames == null) {
            return;
        }
        float unit = 1 / scaleDivisor;
        for (KeyFrameData frame : frames) {
            // A texture that cannot be decoded is skipped, and the rest of the frame is still
            // drawn.
            Bitmap bitmap = bitmaps.get(frame.texName + ".png");
            if (bitmap == null) {
                continue;
            }
            double skewX = Math.toRadians(frame.skewX);
            double skewY = Math.toRadians(frame.skewY);
            // The columns are the turned x and y axes: skewY turns x and skewX turns y, each
            // scaled. With no skew this is a plain scale by scaleX and scaleY.
            matrix.setValues(new float[]{
                    (float) (frame.scaleX * Math.cos(skewY)), (float) (-frame.scaleY * Math.sin(skewX)), 0,
                    (float) (frame.scaleX * Math.sin(skewY)), (float) (frame.scaleY * Math.cos(skewX)), 0,
                    0, 0, 1});
            // preTranslate applies before the scale and skew, so the texture's centre, not its
            // corner, lands on the key frame point.
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postTranslate(frame.x, frame.y);
            // E.g. with scaleDivisor 2, a point at x 100 lands 50 pixels right of the canvas
            // centre.
            matrix.postScale(unit, unit);
            matrix.postTranslate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            // Alpha is clamped to 0..1 before scaling, e.g. 0.5 gives 127.
            paint.setAlpha((int) (255 * Math.max(0, Math.min(1, frame.alpha))));
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public void release() {
        bitmaps.clear();
    }
}
