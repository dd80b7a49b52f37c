/*
 * Plays a list of texture frames at a fixed 15 frames per second. On each update it copies the
 * current frame's image path, position, scale, rotation, size, offsets and translation into public
 * fields. updateFrame converts accumulated milliseconds into a 1-based currentFrame. repeatFrame
 * then applies the loop, loop-count or play-once rules and fires the finish callback, with
 * resetFrame rewinding to the first frame. The loop fields and the callback are read each time the
 * last frame is reached.
 */
package lib.flashsupport.spritesheet;

import java.util.ArrayList;

import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.PlistFrameInfo;

/**
 * 用于渲染贴图的类
 * 使用时注意 {@link #frameNum } 为贴图的个数
 */
public class PlistSpriteSheet {
    /**
     * Marks spriteLoopNum as having no fixed loop count, so repeatFrame falls back to spriteLoop.
     */
    private static final int DEFAULT_SPRITE_SHEET_NUM = -1;
    public float realWidth;//width of the image
    public float realHeight;//height of the image
    public int frameNum;//number of the image frame
    /**
     * Overwritten by each frame's own scale on every update or reset.
     */
    public float scale = 1.5f;
    public boolean spriteLoop = false;
    public float dx = 0;
    public float dy = 0;
    public float currentFrameWidth;
    public float currentFrameHeight;
    public boolean currentRotate;
    public float currentOffX;
    public float currentOffY;
    public String bmpPath;
    public float currentTransX;
    public float currentTransY;
    public int currentFrame = 1;
    public int spriteLoopNum = DEFAULT_SPRITE_SHEET_NUM;
    private int currentLoopNum = 0;
    private boolean mSpriteFinished = false;
    private long mTotalTime;
    protected boolean mSpritePause = false;
    /**
     * Frame data indexed by currentFrame - 1; replaced by the constructor's list, so frameNum
     * equals its size.
     */
    private ArrayList<PlistFrameInfo> mFrames = new ArrayList<PlistFrameInfo>();
    private int lastFrame = 1;
    /**
     * Fixed playback rate, giving about 66.67 ms per frame.
     */
    private int mFrameRate = 15;
    private AnimCallBack mSpriteSheetFinishCallback;

    /**
     * An empty frame list leaves frameNum at 0, and updateFrame then fails on its integer modulo.
     */
    public PlistSpriteSheet(float realWidth, float realHeight, ArrayList<PlistFrameInfo> frames) {
        super();
        this.realWidth = realWidth;
        this.realHeight = realHeight;
        this.frameNum = frames.size();
        this.mFrames = frames;
    }

    private void dispatchCallback() {
        if (mSpriteSheetFinishCallback != null) {
            mSpriteSheetFinishCallback.call();
            //非无限循环的动画播放完成后释放回调
            if (!spriteLoop || spriteLoopNum > 0) {
                mSpriteSheetFinishCallback = null;
            }
        }
    }

    /**
     * Rewinds to frame 1 and loads its data at once, so the public fields match before the next
     * update.
     */
    private void resetFrame() {
        currentFrame = 1;
        lastFrame = 1;
        bmpPath = mFrames.get(currentFrame - 1).png;
        dx = mFrames.get(currentFrame - 1).x;
        dy = mFrames.get(currentFrame - 1).y;
        scale = mFrames.get(currentFrame - 1).scale;
        currentRotate = mFrames.get(currentFrame - 1).rotated;
        // A rotated frame has its width and height swapped.
        if (currentRotate) {
            currentFrameWidth = mFrames.get(currentFrame - 1).height;
            currentFrameHeight = mFrames.get(currentFrame - 1).width;
        } else {
            currentFrameWidth = mFrames.get(currentFrame - 1).width;
            currentFrameHeight = mFrames.get(currentFrame - 1).height;
        }
        currentOffX = mFrames.get(currentFrame - 1).offx;
        currentOffY = mFrames.get(currentFrame - 1).offy;
        currentTransX = mFrames.get(currentFrame - 1).transx;
        currentTransY = mFrames.get(currentFrame - 1).transy;
    }

    public boolean isSpritePause() {
        return mSpritePause;
    }

    /**
     * Acts only on the last frame. A positive spriteLoopNum restarts until the count is reached,
     * then calls back once. Otherwise spriteLoop restarts and calls back every pass, and play-once
     * stays on the last frame and calls back once.
     */
    protected void repeatFrame() {
        if (currentFrame != frameNum) {
            return;
        }
        //非无限循环
        if (spriteLoopNum > 0) {
            //该动画将在spriteLoopNum次后停止
            currentLoopNum++;
            if (spriteLoopNum == currentLoopNum) {
                mSpriteFinished = true;
                dispatchCallback();
            } else {
                resetFrame();
            }
        } else {
            if (spriteLoop) {
                //loop时为无限循环除非手动停止或删除
                resetFrame();
            } else {
                //为执行一次，停留在最后一帧
                currentFrame = frameNum;
                mSpriteFinished = true;
            }
            dispatchCallback();
        }

    }

    public void setSpritePause(boolean mSpritePause) {
        this.mSpritePause = mSpritePause;
    }

    public void setSpriteSheetFinishCallback(AnimCallBack mSpriteSheetFinishCallback) {
        this.mSpriteSheetFinishCallback = mSpriteSheetFinishCallback;
    }

    /**
     * Advances by delta milliseconds, allowing at most one frame per call; time still accumulates
     * while paused.
     */
    public void updateFrame(double delta) {
        mTotalTime += delta;
        if (mSpritePause) {
            return;
        }
        if (currentFrame > frameNum + 2) {
            return;
        }
        if (mSpriteFinished) {
            return;
        }
        // Example: an mTotalTime of 250 is 3.75 frame lengths at 15 fps, so with 10 frames
        // currentFrame is 4.
        currentFrame = ((int) (mTotalTime / (1000.0f / mFrameRate) % frameNum) + 1);
        int calc1 = ((lastFrame % frameNum) + 1);
        // The clamp rewinds mTotalTime to currentFrame frame lengths, so the next computed frame
        // starts from there.
        if (currentFrame > calc1 || currentFrame < lastFrame) {
            currentFrame = calc1;
            mTotalTime = (long) (currentFrame * (1000.0f / mFrameRate));
        }

        lastFrame = currentFrame;
        if (lastFrame <= frameNum) {
            // Copies the new frame's data before repeatFrame, which may replace it with frame 1's
            // data through resetFrame.
            bmpPath = mFrames.get(currentFrame - 1).png;
            dx = mFrames.get(currentFrame - 1).x;
            dy = mFrames.get(currentFrame - 1).y;
            scale = mFrames.get(currentFrame - 1).scale;
            currentRotate = mFrames.get(currentFrame - 1).rotated;
            if (currentRotate) {
                currentFrameWidth = mFrames.get(currentFrame - 1).height;
                currentFrameHeight = mFrames.get(currentFrame - 1).width;
            } else {
                currentFrameWidth = mFrames.get(currentFrame - 1).width;
                currentFrameHeight = mFrames.get(currentFrame - 1).height;
            }
            currentOffX = mFrames.get(currentFrame - 1).offx;
            currentOffY = mFrames.get(currentFrame - 1).offy;
            currentTransX = mFrames.get(currentFrame - 1).transx;
            currentTransY = mFrames.get(currentFrame - 1).transy;
        }
        repeatFrame();
    }

}
