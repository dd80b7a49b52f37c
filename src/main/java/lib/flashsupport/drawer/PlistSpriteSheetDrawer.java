/*
 * Each draw advances the sheet, then copies the current frame's rectangle out of the atlas bitmap
 * onto the canvas. The copy is scaled so the sheet's realWidth fills the canvas width. Frames
 * stored rotated are drawn through a turned canvas, and save and restore keep that turn from
 * reaching later drawing.
 */
package lib.flashsupport.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.PlistFrameInfo;
import lib.flashsupport.spritesheet.PlistSpriteSheet;

/**
 * Draws a plist sprite sheet's frames as a picture width x height, fitted to the canvas width;
 * with CANVAS_GRAVITY_CENTER the drawn part (maxY high) is centred.
 */
public class PlistSpriteSheetDrawer implements DisplayObject.Drawer {
    public static final int CANVAS_GRAVITY_CENTER = 0;

    private final PlistSpriteSheet sheet;
    private final float maxY;
    private final int gravity;
    private final BitmapCache bitmaps = new BitmapCache();
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    public PlistSpriteSheetDrawer(float maxY, float width, float height, int gravity, ArrayList<PlistFrameInfo> frames) {
        this.sheet = new PlistSpriteSheet(width, height, frames);
        this.maxY = maxY;
        this.gravity = gravity;
    }

    public PlistSpriteSheetDrawer spriteAnimationEndCallBack(AnimCallBack callBack) {
        sheet.setSpriteSheetFinishCallback(callBack);
        return this;
    }

    public PlistSpriteSheetDrawer spriteLoopNum(int loopNum) {
        sheet.spriteLoopNum = loopNum;
        return this;
    }

    public PlistSpriteSheetDrawer spriteLoop(boolean loop) {
        sheet.spriteLoop = loop;
        return this;
    }

    @Override
    public void draw(Canvas canvas, double deltaMs) {
        if (sheet.frameNum <= 0) {
            return;
        }
        sheet.updateFrame(deltaMs);
        Bitmap bitmap = sheet.bmpPath == null ? null : bitmaps.get(sheet.bmpPath);
        if (bitmap == null) {
            return;
        }
        // E.g. realWidth 375 on a 1080-pixel-wide canvas gives a unit of 2.88.
        float unit = canvas.getWidth() / sheet.realWidth;
        // E.g. maxY 500 at unit 2 on a 1920-high canvas gives top (1920 - 1000) / 2 = 460. Any
        // other gravity draws from the top.
        float top = gravity == CANVAS_GRAVITY_CENTER ? (canvas.getHeight() - maxY * unit) / 2 : 0;
        // The source rectangle uses the frame as it lies in the atlas, before any turning back.
        src.set((int) sheet.dx, (int) sheet.dy, (int) (sheet.dx + sheet.currentFrameWidth), (int) (sheet.dy + sheet.currentFrameHeight));
        // For rotated frames the stored width and height swap to give the size on screen.
        float w = sheet.currentRotate ? sheet.currentFrameHeight : sheet.currentFrameWidth;
        float h = sheet.currentRotate ? sheet.currentFrameWidth : sheet.currentFrameHeight;
        float left = (sheet.currentOffX + sheet.currentTransX) * unit;
        float y = top + (sheet.currentOffY + sheet.currentTransY) * unit;
        canvas.save();
        if (sheet.currentRotate) {
            // the atlas holds the frame turned a quarter clockwise: turn it back
            canvas.translate(left, y + h * unit);
            // After moving to the frame's bottom-left corner and turning -90 degrees, local x
            // points up the screen and local y points right. So a dst of h by w there covers w
            // across and h down, ending at the top y.
            canvas.rotate(-90);
            dst.set(0, 0, h * unit, w * unit);
        } else {
            dst.set(left, y, left + w * unit, y + h * unit);
        }
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
    }

    @Override
    public void release() {
        bitmaps.clear();
    }
}
