/*
 * Every callback has an empty body, so a receiver overrides only the changes it handles and the
 * rest are dropped. Two families exist: the 5_0 callbacks mostly pass a slider's raw progress and
 * max, or an item id, and leave the scaling to the receiver. The 5_3 callbacks pass a float value
 * directly.
 */
package com.bratetix.ksy;

/**
 * Receives the changes made in the beauty panel: the base beauty values (0..1), and the
 * face-effect values, given as a value, as progress and max of a slider, or as an item id.
 */
public class BeautyAdjustListener {

    public void onBaseGrind(float value) {
    }

    public void onBaseRed(float value) {
    }

    public void onBaseWhite(float value) {
    }

    /**
     * Takes an item id, not a level value, despite the name.
     */
    public void onFaceU_5_0ALLBlurLevel(int id) {
    }

    public void onFaceU_5_0BlurLevel(int id) {
    }

    /**
     * The raw slider position and its range are both passed, so the receiver must derive the level
     * from them.
     */
    public void onFaceU_5_0CheekThin(int progress, int max) {
    }

    public void onFaceU_5_0ColorLevel(int progress, int max) {
    }

    public void onFaceU_5_0EnlargeEye(int progress, int max) {
    }

    public void onFaceU_5_0FaceShape(int id) {
    }

    public void onFaceU_5_0FaceShapeLevel(int progress, int max) {
    }

    /**
     * The filter is named by a path here, while the 5_3 filter callback gets an effect name
     * instead.
     */
    public void onFaceU_5_0Filter(String filterPath) {
    }

    public void onFaceU_5_0FilterLevel(int progress, int max) {
    }

    public void onFaceU_5_0RedLevel(int progress, int max) {
    }

    /**
     * From here on each change arrives as a single float.
     */
    public void onFaceU_5_3BlurLevel(float value) {
    }

    public void onFaceU_5_3CheekThin(float value) {
    }

    public void onFaceU_5_3ColorLevel(float value) {
    }

    public void onFaceU_5_3EyeBright(float value) {
    }

    public void onFaceU_5_3EyeEnlarge(float value) {
    }

    public void onFaceU_5_3FaceShape(float value) {
    }

    public void onFaceU_5_3Filter(String effectName) {
    }

    public void onFaceU_5_3FilterLevel(float value) {
    }

    public void onFaceU_5_3HeavyBlur(float value) {
    }

    public void onFaceU_5_3IntensityChin(float value) {
    }

    public void onFaceU_5_3IntensityForehead(float value) {
    }

    public void onFaceU_5_3IntensityMouth(float value) {
    }

    public void onFaceU_5_3IntensityNose(float value) {
    }

    public void onFaceU_5_3RedLevel(float value) {
    }

    public void onFaceU_5_3SkinDetect(float value) {
    }

    public void onFaceU_5_3ToothWhiten(float value) {
    }
}
