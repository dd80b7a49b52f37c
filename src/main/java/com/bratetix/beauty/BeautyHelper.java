/*
 * Extends the streamer helper with named face-effect values and two filter choices, all held in
 * one BeautyConfig. Each change method writes its value under a fixed key, then calls
 * updateFaceunitParams. That method rebuilds the applied map from the config, leaving it empty
 * while beauty is off, and reapplies the filter. initRoomBeauty reads the values from the
 * room_beauty preferences and saveRoomBeautyConfig writes them back; each also loads or saves the
 * parent's base config. The base white, red and grind overrides run the parent's change before
 * recording the value.
 */
package com.bratetix.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bratetix.ksy.KsyStreamerHelper;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.Map;

/**
 * Beauty of a live room's camera: the base beauty and mirror of KsyStreamerHelper plus the
 * face-effect values (BeautyConfig), which are kept per room setup in preferences and handed to the
 * effect filter by updateFaceunitParams.
 */
public class BeautyHelper extends KsyStreamerHelper {
    /**
     * One preferences file holds a float per effect key plus the two filter names, stored as
     * strings under filter_5_0 and filter_5_3.
     */
    static final String ROOM_PREFS = "room_beauty";

    private final BeautyConfig beautyConfig = new BeautyConfig();
    /**
     * Rebuilt on every update. The config keeps its values while beauty is off, so the next update
     * after beauty is turned back on restores them here.
     */
    private final Map<String, Float> appliedParams = new java.util.HashMap<>();

    public BeautyHelper(KSYStreamerJava streamer) {
        super(streamer);
    }

    public BeautyConfig getBeautyConfig() {
        return beautyConfig;
    }

    /**
     * The activity is not used; the current filter is applied.
     */
    public void initActivity(Activity activity) {
        applyFilter();
    }

    /**
     * Loads the base beauty and the room's face-effect values saved by the last show.
     */
    public void initRoomBeauty(Context context) {
        loadBaseBeautyConfig(context);
        SharedPreferences sp = context.getSharedPreferences(ROOM_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            // Only Float entries are copied; the two filter strings fail this check and are read
            // separately below.
            if (e.getValue() instanceof Float) {
                beautyConfig.values.put(e.getKey(), (Float) e.getValue());
            }
        }
        // Both are null when nothing was saved yet.
        beautyConfig.filter50 = sp.getString("filter_5_0", null);
        beautyConfig.filter53 = sp.getString("filter_5_3", null);
    }

    public void saveRoomBeautyConfig(Context context) {
        saveBaseBeautyConfig(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(ROOM_PREFS, Context.MODE_PRIVATE).edit();
        // Every value in the config is written, including ids stored as floats.
        for (Map.Entry<String, Float> e : beautyConfig.values.entrySet()) {
            editor.putFloat(e.getKey(), e.getValue());
        }
        // A null filter removes its stored key, because putString with null acts as remove.
        editor.putString("filter_5_0", beautyConfig.filter50);
        editor.putString("filter_5_3", beautyConfig.filter53);
        // apply commits in memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Hands the current values to the effect filter: none while beauty is off.
     */
    public void updateFaceunitParams() {
        // Cleared first so that, with beauty off, no earlier values stay applied.
        appliedParams.clear();
        if (beautyOn) {
            appliedParams.putAll(beautyConfig.values);
        }
        applyFilter();
    }

    /**
     * Every effect change, ids included, goes through here, giving one update per call.
     */
    private void set(String name, float value) {
        beautyConfig.values.put(name, value);
        updateFaceunitParams();
    }

    @Override
    public void changeBaseWhite(float value) {
        // The parent's change runs first; the value is then also kept in the config so it is saved
        // with the room.
        super.changeBaseWhite(value);
        set("base_white", value);
    }

    @Override
    public void changeBaseRed(float value) {
        super.changeBaseRed(value);
        set("base_red", value);
    }

    @Override
    public void changeBaseGrind(float value) {
        super.changeBaseGrind(value);
        set("base_grind", value);
    }

    /**
     * filter50 holds a path while filter53 holds an effect name; both go through the same update.
     */
    public void changeFaceU_5_0Filter(String filterPath) {
        beautyConfig.filter50 = filterPath;
        updateFaceunitParams();
    }

    public void changeFaceU_5_3Filter(String effectName) {
        beautyConfig.filter53 = effectName;
        updateFaceunitParams();
    }

    /**
     * The int id is widened to a float, e.g. id 3 is stored as 3.0F, and reads back as a float
     * through BeautyConfig.get.
     */
    public void changeFaceU_5_0ALLBlurLevel(int id) {
        set("5_0_all_blur_level", id);
    }

    public void changeFaceU_5_0BlurLevel(int id) {
        set("5_0_blur_level", id);
    }

    public void changeFaceU_5_0CheekThin(float value) {
        set("5_0_cheek_thin", value);
    }

    public void changeFaceU_5_0ColorLevel(float value) {
        set("5_0_color_level", value);
    }

    public void changeFaceU_5_0EnlargeEye(float value) {
        set("5_0_enlarge_eye", value);
    }

    public void changeFaceU_5_0FaceShape(int id) {
        set("5_0_face_shape", id);
    }

    public void changeFaceU_5_0FaceShapeLevel(float value) {
        set("5_0_face_shape_level", value);
    }

    public void changeFaceU_5_0FilterLevel(float value) {
        set("5_0_filter_level", value);
    }

    public void changeFaceU_5_0RedLevel(float value) {
        set("5_0_red_level", value);
    }

    public void changeFaceU_5_3BlurLevel(float value) {
        set("5_3_blur_level", value);
    }

    public void changeFaceU_5_3CheekThin(float value) {
        set("5_3_cheek_thin", value);
    }

    public void changeFaceU_5_3ColorLevel(float value) {
        set("5_3_color_level", value);
    }

    public void changeFaceU_5_3EyeBright(float value) {
        set("5_3_eye_bright", value);
    }

    public void changeFaceU_5_3EyeEnlarge(float value) {
        set("5_3_eye_enlarge", value);
    }

    public void changeFaceU_5_3FaceShape(float value) {
        set("5_3_face_shape", value);
    }

    public void changeFaceU_5_3FilterLevel(float value) {
        set("5_3_filter_level", value);
    }

    public void changeFaceU_5_3HeavyBlur(float value) {
        set("5_3_heavy_blur", value);
    }

    public void changeFaceU_5_3IntensityChin(float value) {
        set("5_3_intensity_chin", value);
    }

    public void changeFaceU_5_3IntensityForehead(float value) {
        set("5_3_intensity_forehead", value);
    }

    public void changeFaceU_5_3IntensityMouth(float value) {
        set("5_3_intensity_mouth", value);
    }

    public void changeFaceU_5_3IntensityNose(float value) {
        set("5_3_intensity_nose", value);
    }

    public void changeFaceU_5_3RedLevel(float value) {
        set("5_3_red_level", value);
    }

    public void changeFaceU_5_3SkinDetect(float value) {
        set("5_3_skin_detect", value);
    }

    public void changeFaceU_5_3ToothWhiten(float value) {
        set("5_3_tooth_whiten", value);
    }
}
