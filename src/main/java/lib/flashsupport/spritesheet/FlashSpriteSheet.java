/*
 * Loads a keyframe animation description from a JSON file and plays it back by frame number.
 * parseJson reads every animation and layer, and parseKeyFrame turns each layer's keyframes into
 * per-frame entries. Tweened gaps are filled by interpolation through calcPercentValue, and
 * non-tweened keyframes are held until the next one. The result lands in mParsedData, keyed by
 * animation name, where each frame index maps to a list with one entry per layer that shows
 * something there. During playback, updateFrame turns accumulated time into a 1-based currentFrame
 * for the default animation, and repeatFrame applies the loop, loop-count or play-once rules and
 * fires the finish callback.
 */
package lib.flashsupport.spritesheet;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.AnimData;
import lib.flashsupport.entity.KeyFrameData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于渲染flash动画的类
 * 使用时注意 {@link #frameNum } 为动画帧数
 */
public class FlashSpriteSheet {
    /**
     * Marks spriteLoopNum as having no fixed loop count, so repeatFrame falls back to the
     * spriteLoop flag.
     */
    private static final int DEFAULT_SPRITE_SHEET_NUM = -1;

    /**
     * Number of frames in the default animation, taken from its frameMaxNum; playback wraps modulo
     * this value.
     */
    public int frameNum;
    public boolean spriteLoop = false;

    public String name;
    /**
     * The JSON path without its .flajson suffix; every texName is prefixed with it and a slash.
     */
    public String parent;
    //当前帧序号从1开始
    public int currentFrame = 1;
    /**
     * A positive value stops playback after that many passes; zero or negative leaves looping to
     * spriteLoop.
     */
    public int spriteLoopNum = DEFAULT_SPRITE_SHEET_NUM;
    /**
     * Completed passes, compared against spriteLoopNum.
     */
    private int currentLoopNum = 0;
    /**
     * Elapsed playback time in milliseconds, measured against the 1000 / frameRate frame length;
     * it is a long, so each addition truncates the sum to a whole number.
     */
    private long mTotalTime;
    protected boolean mSpritePause = false;
    /**
     * Frame shown on the previous update; updateFrame lets currentFrame advance at most one step
     * past it.
     */
    private int lastFrame = 1;
    /**
     * Once set, updateFrame stops changing currentFrame; nothing in this class clears it.
     */
    private boolean mSpriteFinished = false;
    private AnimCallBack mSpriteSheetFinishCallback;
    /**
     * Animation whose length becomes frameNum; if it is empty when parseJson runs, the first
     * animation in the file is chosen.
     */
    public String defaultAmin;

    /**
     * frameMaxNum of the animation currently being parsed.
     */
    public int mParseFrameMaxIndex = 0;
    /**
     * This and the next two fields are parseKeyFrame's cursor over one layer: the previous
     * keyframe's index (-1 before the first), whether it tweens, and the keyframe itself.
     * parseJson resets all three before each layer.
     */
    public int mParseLastIndex = -1;
    public boolean mParseLastIsTween = false;
    public JSONObject mParseLastFrame = null;
    /**
     * Maps animation name to AnimData; built fresh on every parseJson call.
     */
    public HashMap<String, AnimData> mParsedData = null;
    /**
     * Frames per second read from the file; -1 until parseJson reads it.
     */
    public int mFrameRate = -1;
    public double mOneFrameTime = -1;

    /**
     * Appends a KeyFrameData built from frame to the list for idx; with a null frame the list is
     * still created but left empty.
     */
    private void addOneFrameDataToIdx(JSONObject frame, int idx, AnimData parseData) {
        ArrayList<KeyFrameData> toPlaceArr = createArrForIdx(idx, parseData);
        if (frame != null) {
            KeyFrameData keyFrameData = new KeyFrameData(frame);
            toPlaceArr.add(keyFrameData);
        }
    }

    /**
     * Linearly interpolates key between two JSON objects at percent in 0..1, returning 0 if either
     * lacks the key. Skew angles more than 180 apart take the shorter way across ±180: from 170 to
     * -170, absSkew is 20 and t1 is 0.5, so percent 0.25 gives 170 + 5 = 175 and percent 0.75
     * gives -180 + 5 = -175.
     */
    private float calcPercentValue(JSONObject start, JSONObject end, String key, float percent) {
        try {
            float startV = (float) start.getDouble(key);
            float endV = (float) end.getDouble(key);
            float absVal = endV - startV;
            absVal = Math.abs(absVal);
            float curSkew = 0;
            if (absVal > 180 && (key.equals("skewX") || key.equals("skewY"))) {
                // 斜切角跨越±180度时沿较短方向插值
                float absSkew = 360 - absVal;
                // Direction follows the start value's sign: a non-negative start climbs to +180
                // and continues from -180, a negative start falls to -180 and continues from +180.
                float symbol = startV < 0 ? -1 : 1;
                float crossTriggerVal = 180 * symbol;
                float plusValSet = 0;

                // Fraction of the move spent before reaching the ±180 seam.
                float t1 = Math.abs(crossTriggerVal - startV) / absSkew;

                if (percent < t1) {
                    plusValSet = percent * absSkew * symbol;
                    curSkew = startV + plusValSet;
                } else {
                    plusValSet = (percent - t1) * absSkew * symbol;
                    curSkew = -crossTriggerVal + plusValSet;
                }
            } else {
                curSkew = startV + percent * (endV - startV);
            }
            return curSkew;
        } catch (JSONException e) {
        }
        return 0;
    }

    /**
     * Returns the list for frame idx, keyed by its decimal string, creating the map and the list
     * on first use, so entries from successive layers accumulate at one index in layer order.
     */
    private ArrayList<KeyFrameData> createArrForIdx(int idx, AnimData parseData) {
        String name = "" + idx;
        if (parseData.keyFrameData == null) {
            parseData.keyFrameData = new HashMap<String, ArrayList<KeyFrameData>>();
        }
        ArrayList<KeyFrameData> arrTmp = null;
        if (!parseData.keyFrameData.containsKey(name)) {
            arrTmp = new ArrayList<KeyFrameData>();
            parseData.keyFrameData.put(name, arrTmp);
        } else {
            arrTmp = parseData.keyFrameData.get(name);
        }
        return arrTmp;
    }

    /**
     * Invokes the finish callback, then drops it unless playback loops without end (spriteLoop set
     * and spriteLoopNum not positive), in which case it fires on every pass.
     */
    private void dispatchCallback() {
        if (mSpriteSheetFinishCallback != null) {
            mSpriteSheetFinishCallback.call();
            // 非无限循环的动画播放完成后释放回调
            if (!spriteLoop || spriteLoopNum > 0) {
                mSpriteSheetFinishCallback = null;
            }
        }
    }

    /**
     * Expands one keyframe into per-frame entries for the indices after the previous keyframe, up
     * to and including this one. An empty keyframe emits nothing and only moves the cursor, so the
     * frames after it stay blank until the next keyframe.
     */
    private void parseKeyFrame(JSONObject oneFrame, AnimData parseData, boolean isFrameLast) {
        try {
            int frameIndex = oneFrame.getInt("frameIndex");
            if (oneFrame.getBoolean("isEmpty")) {
                mParseLastIndex = frameIndex;
                mParseLastIsTween = false;
                mParseLastFrame = oneFrame;
                return;
            }

            // Treated as empty when there is no previous keyframe, so a layer's first keyframe
            // fills nothing before its own index.
            boolean preFrameIsEmptyFg = true;
            if (mParseLastFrame != null) {
                preFrameIsEmptyFg = mParseLastFrame.getBoolean("isEmpty");
            }

            int duration = oneFrame.getInt("duration");
            boolean isTween = oneFrame.getBoolean("isTween");

            // Example: a previous keyframe at 3 and this one at 7 give startIndex 4 and distance
            // 4, covering indices 4 to 7.
            int startIndex = mParseLastIndex + 1;
            int distance = frameIndex - startIndex + 1;
            for (int i = startIndex; i <= frameIndex; i++) {
                if (mParseLastIsTween) {
                    // Reaches 1 at frameIndex, so the last generated entry equals this keyframe's
                    // values; in the example above, index 5 gets 0.5.
                    float percent = (float) (i - startIndex + 1) / distance;
                    JSONObject newFrame = new JSONObject();
                    JSONObject startColor = mParseLastFrame.getJSONObject("color");
                    JSONObject endColor = oneFrame.getJSONObject("color");
                    String newMark = null;
                    if (i == frameIndex && oneFrame.has("mark")) {
                        newMark = oneFrame.getString("mark");
                    }
                    // Interpolated entries use this keyframe's texture, and only the entry at
                    // frameIndex carries its mark.
                    newFrame.put("texName", oneFrame.getString("texName"));
                    newFrame.put("x", calcPercentValue(mParseLastFrame, oneFrame, "x", percent));
                    newFrame.put("y", calcPercentValue(mParseLastFrame, oneFrame, "y", percent));
                    newFrame.put("scaleX", calcPercentValue(mParseLastFrame, oneFrame, "scaleX", percent));
                    newFrame.put("scaleY", calcPercentValue(mParseLastFrame, oneFrame, "scaleY", percent));
                    newFrame.put("skewX", calcPercentValue(mParseLastFrame, oneFrame, "skewX", percent));
                    newFrame.put("skewY", calcPercentValue(mParseLastFrame, oneFrame, "skewY", percent));
                    newFrame.put("alpha", calcPercentValue(mParseLastFrame, oneFrame, "alpha", percent));

                    JSONObject colorTween = new JSONObject();
                    colorTween.put("r", calcPercentValue(startColor, endColor, "r", percent));
                    colorTween.put("g", calcPercentValue(startColor, endColor, "g", percent));
                    colorTween.put("b", calcPercentValue(startColor, endColor, "b", percent));
                    colorTween.put("a", calcPercentValue(startColor, endColor, "a", percent));
                    newFrame.put("color", colorTween);
                    if (newMark != null) {
                        newFrame.put("mark", newMark);
                    }
                    addOneFrameDataToIdx(newFrame, i, parseData);
                } else {
                    // Without a tween, the earlier indices repeat the previous keyframe unless it
                    // was empty, and frameIndex gets this one.
                    if (i == frameIndex) {
                        addOneFrameDataToIdx(oneFrame, i, parseData);
                    } else {
                        if (!preFrameIsEmptyFg) {
                            addOneFrameDataToIdx(mParseLastFrame, i, parseData);
                        }
                    }
                }
            }

            // The layer's final keyframe is repeated for its duration starting at its own index,
            // since no later keyframe fills the frames after it.
            if (isFrameLast) {
                for (int i = frameIndex; i < frameIndex + duration; i++) {
                    addOneFrameDataToIdx(oneFrame, i, parseData);
                }
            }

            // Saved for the next keyframe of the same layer; if a key is missing, the exception
            // skips this update, while entries already added stay.
            mParseLastIndex = frameIndex;
            mParseLastIsTween = isTween;
            mParseLastFrame = oneFrame;

        } catch (JSONException e) {

        }
    }

    /**
     * Reads the stream to its end in 8096-byte chunks, decoding each with the platform default
     * charset; returns null if a read fails.
     */
    private String readStringFromInStream(InputStream is) {
        byte[] buff = new byte[8096];
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();
            int totalReadByte = 0;
            while ((totalReadByte = is.read(buff)) > 0) {
                builder.append(new String(buff, 0, totalReadByte));
            }
        } catch (IOException e) {
            builder = null;
        }
        if (builder != null) {
            return builder.toString();
        } else {
            return null;
        }
    }

    private void resetFrame() {
        currentFrame = 1;
        lastFrame = 1;
    }

    public boolean isSpritePause() {
        return mSpritePause;
    }

    /**
     * Logs and rethrows on malformed JSON or a read error; a path that is not a regular file
     * leaves mParsedData empty and frameNum unchanged.
     */
    public void parseJson(String jsonPath) throws Exception {
        mParsedData = new HashMap<>();

        // For a/b/run.flajson, name becomes run and parent becomes a/b/run.
        String[] tmp = jsonPath.split("/");
        String[] tmp2 = tmp[tmp.length - 1].split("\\.");
        this.name = tmp2[0];
        parent = jsonPath.replace(".flajson", "");

        File jsonFile = new File(jsonPath);
        if(jsonFile.isFile()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(jsonFile);
                String jsonStr = readStringFromInStream(fis);
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    mFrameRate = jsonObj.getInt("frameRate");
                    JSONArray animsArr = jsonObj.getJSONArray("anims");
                    for (int i = 0; i < animsArr.length(); i++) {
                        AnimData parseData = new AnimData();
                        JSONObject item = animsArr.getJSONObject(i);
                        String name = item.getString("animName");

                        if (TextUtils.isEmpty(defaultAmin)) {
                            defaultAmin = name;
                        }

                        mParseFrameMaxIndex = item.getInt("frameMaxNum");
                        parseData.animFrameLen = mParseFrameMaxIndex;
                        JSONArray layers = item.getJSONArray("layers");
                        for (int ii = 0; ii < layers.length(); ii++) {
                            JSONArray frames = layers.getJSONObject(ii).getJSONArray("frames");
                            // Tween and hold state must not carry over from one layer into the
                            // next.
                            mParseLastIndex = -1;
                            mParseLastIsTween = false;
                            mParseLastFrame = null;
                            for (int iii = 0; iii < frames.length(); iii++) {
                                JSONObject frameObj = frames.getJSONObject(iii);
                                String texName = frameObj.optString("texName");
                                frameObj.put("texName", parent + "/" + texName);
                                // The last keyframe of each layer is flagged so parseKeyFrame
                                // extends it over its duration.
                                parseKeyFrame(frameObj, parseData, frames.length() - 1 == iii);
                            }
                        }
                        mParsedData.put(name, parseData);
                    }
                    frameNum = mParsedData.get(defaultAmin).animFrameLen;
                } catch (JSONException e) {
                    Log.e("", e.toString());
                    throw e;
                }
            } catch (IOException e) {
                Log.e("", e.toString());
                throw e;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Acts only when the last frame is reached. With a positive spriteLoopNum, it restarts until
     * the count is reached, then finishes with a single callback. Otherwise it restarts and calls
     * back on each pass when spriteLoop is set, or stays on the last frame, finishes and calls
     * back once.
     */
    protected void repeatFrame() {
        if (this.currentFrame != frameNum) {
            return;
        }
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
                this.currentFrame = frameNum;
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
     * Advances playback by delta milliseconds. parseJson must have run first, because frameNum
     * must be positive for the integer modulo below. Time keeps accumulating while paused.
     */
    public void updateFrame(double delta) {
        mTotalTime += delta;
        if (mSpritePause) {
            return;
        }
        if (this.currentFrame > frameNum + 2) {
            return;
        }
        if (mSpriteFinished) {
            return;
        }
        // Example at 24 fps: a frame lasts about 41.67 ms, so an mTotalTime of 100 gives 2 whole
        // frames and currentFrame 3 when frameNum exceeds 2.
        this.currentFrame = ((int) (mTotalTime / (1000.0f / mFrameRate) % frameNum) + 1);
        int calc1 = ((lastFrame % frameNum) + 1);
        // A jump past the next frame, or a wrap below the last one, is clamped to the next frame
        // and the clock is rewound to match, so each call advances at most one frame; a lastFrame
        // of 2 and a computed 5 yields 3.
        if (this.currentFrame > calc1 || this.currentFrame < lastFrame) {
            this.currentFrame = calc1;
            mTotalTime = (long) (this.currentFrame * (1000.0f / mFrameRate));
        }

        lastFrame = this.currentFrame;
        // Runs after lastFrame is updated so that a restart through resetFrame is not overwritten.
        repeatFrame();
    }
}
