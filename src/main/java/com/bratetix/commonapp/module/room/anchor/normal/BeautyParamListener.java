/*
 * Passes each change from the beauty adjustment controls on to the activity's beautyHelper, after
 * the base listener's own handling. Float values and filter names or paths go through as given,
 * and integer ids go through unchanged. Callbacks that report an integer progress and maximum are
 * turned into a fraction first, so the helper receives a ratio for those.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.ksy.BeautyAdjustListener;

class BeautyParamListener extends BeautyAdjustListener {
    @Override
    public void onBaseGrind(float value) {
        super.onBaseGrind(value);
        activity.beautyHelper.changeBaseGrind(value);
    }

    @Override
    public void onBaseRed(float value) {
        super.onBaseRed(value);
        activity.beautyHelper.changeBaseRed(value);
    }

    @Override
    public void onBaseWhite(float value) {
        super.onBaseWhite(value);
        activity.beautyHelper.changeBaseWhite(value);
    }

    @Override
    public void onFaceU_5_0FaceShapeLevel(int i, int i1) {
        super.onFaceU_5_0FaceShapeLevel(i, i1);
        // The cast to float comes before the division so the result is a fraction: with i 45 and
        // i1 100 the helper gets 0.45, while plain integer division would give 0.
        activity.beautyHelper.changeFaceU_5_0FaceShapeLevel(i / (float) i1);
    }

    @Override
    public void onFaceU_5_0FilterLevel(int i, int i1) {
        super.onFaceU_5_0FilterLevel(i, i1);
        // Same ratio as the face shape level; an i1 of zero gives Infinity, or NaN when i is also
        // zero, since the division is done in float.
        activity.beautyHelper.changeFaceU_5_0FilterLevel(i / (float) i1);
    }

    @Override
    public void onFaceU_5_0RedLevel(int i, int i1) {
        super.onFaceU_5_0RedLevel(i, i1);
        activity.beautyHelper.changeFaceU_5_0RedLevel(i / (float) i1);
    }

    @Override
    public void onFaceU_5_3EyeBright(float value) {
        super.onFaceU_5_3EyeBright(value);
        // The 5_3 callbacks already deliver floats, so each passes its value to the matching
        // helper method without conversion.
        activity.beautyHelper.changeFaceU_5_3EyeBright(value);

    }

    @Override
    public void onFaceU_5_3EyeEnlarge(float value) {
        super.onFaceU_5_3EyeEnlarge(value);
        activity.beautyHelper.changeFaceU_5_3EyeEnlarge(value);
    }

    @Override
    public void onFaceU_5_3FaceShape(float value) {
        super.onFaceU_5_3FaceShape(value);
        activity.beautyHelper.changeFaceU_5_3FaceShape(value);
    }

    @Override
    public void onFaceU_5_3FilterLevel(float value) {
        super.onFaceU_5_3FilterLevel(value);
        activity.beautyHelper.changeFaceU_5_3FilterLevel(value);
    }

    @Override
    public void onFaceU_5_3HeavyBlur(float value) {
        super.onFaceU_5_3HeavyBlur(value);
        activity.beautyHelper.changeFaceU_5_3HeavyBlur(value);
    }

    @Override
    public void onFaceU_5_3IntensityChin(float value) {
        super.onFaceU_5_3IntensityChin(value);
        activity.beautyHelper.changeFaceU_5_3IntensityChin(value);
    }

    @Override
    public void onFaceU_5_3IntensityForehead(float value) {
        super.onFaceU_5_3IntensityForehead(value);
        activity.beautyHelper.changeFaceU_5_3IntensityForehead(value);
    }

    @Override
    public void onFaceU_5_3IntensityMouth(float value) {
        super.onFaceU_5_3IntensityMouth(value);
        activity.beautyHelper.changeFaceU_5_3IntensityMouth(value);
    }

    @Override
    public void onFaceU_5_3IntensityNose(float value) {
        super.onFaceU_5_3IntensityNose(value);
        activity.beautyHelper.changeFaceU_5_3IntensityNose(value);
    }

    @Override
    public void onFaceU_5_3RedLevel(float value) {
        super.onFaceU_5_3RedLevel(value);
        activity.beautyHelper.changeFaceU_5_3RedLevel(value);
    }

    @Override
    public void onFaceU_5_3SkinDetect(float value) {
        super.onFaceU_5_3SkinDetect(value);
        activity.beautyHelper.changeFaceU_5_3SkinDetect(value);
    }

    @Override
    public void onFaceU_5_3ToothWhiten(float value) {
        super.onFaceU_5_3ToothWhiten(value);
        activity.beautyHelper.changeFaceU_5_3ToothWhiten(value);
    }

    @Override
    public void onFaceU_5_0Filter(String filterPath) {
        super.onFaceU_5_0Filter(filterPath);
        // The filter path string goes through unchanged; no null or empty check happens here.
        activity.beautyHelper.changeFaceU_5_0Filter(filterPath);
    }

    @Override
    public void onFaceU_5_0BlurLevel(int id) {
        super.onFaceU_5_0BlurLevel(id);
        // An integer id, not a progress pair, so it is passed as is with no division; the all-blur
        // and face shape ids below are handled the same way.
        activity.beautyHelper.changeFaceU_5_0BlurLevel(id);
    }

    @Override
    public void onFaceU_5_0EnlargeEye(int progress, int max) {
        super.onFaceU_5_0EnlargeEye(progress, max);
        // Progress over max, so 30 of 60 gives 0.5.
        activity.beautyHelper.changeFaceU_5_0EnlargeEye(progress / (float) max);
    }

    @Override
    public void onFaceU_5_3BlurLevel(float num) {
        super.onFaceU_5_3BlurLevel(num);
        activity.beautyHelper.changeFaceU_5_3BlurLevel(num);
    }

    @Override
    public void onFaceU_5_3CheekThin(float num) {
        super.onFaceU_5_3CheekThin(num);
        activity.beautyHelper.changeFaceU_5_3CheekThin(num);
    }

    @Override
    public void onFaceU_5_3ColorLevel(float num) {
        super.onFaceU_5_3ColorLevel(num);
        activity.beautyHelper.changeFaceU_5_3ColorLevel(num);
    }

    @Override
    public void onFaceU_5_0ALLBlurLevel(int id) {
        super.onFaceU_5_0ALLBlurLevel(id);
        activity.beautyHelper.changeFaceU_5_0ALLBlurLevel(id);
    }

    @Override
    public void onFaceU_5_0ColorLevel(int num, int value) {
        super.onFaceU_5_0ColorLevel(num, value);
        // The first argument is divided by the second: num 20 with value 80 gives 0.25.
        activity.beautyHelper.changeFaceU_5_0ColorLevel(num / (float) value);
    }

    @Override
    public void onFaceU_5_0FaceShape(int id) {
        super.onFaceU_5_0FaceShape(id);
        activity.beautyHelper.changeFaceU_5_0FaceShape(id);
    }

    @Override
    public void onFaceU_5_0CheekThin(int num, int value) {
        super.onFaceU_5_0CheekThin(num, value);
        // Same num over value ratio as the color level.
        activity.beautyHelper.changeFaceU_5_0CheekThin(num / (float) value);
    }

    @Override
    public void onFaceU_5_3Filter(String effectName) {
        super.onFaceU_5_3Filter(effectName);
        // The effect name is passed on as given, like the 5_0 filter path.
        activity.beautyHelper.changeFaceU_5_3Filter(effectName);
    }

    /**
     * Set once in the constructor; every callback reads beautyHelper from it at call time, so the
     * helper must be non-null by then.
     */
    final FullScreenPushActivity activity;

    BeautyParamListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
