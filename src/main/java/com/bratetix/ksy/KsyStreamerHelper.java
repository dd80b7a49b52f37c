package com.bratetix.ksy;

import android.content.Context;
import android.content.SharedPreferences;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

/**
 * Beauty and mirror switches of a camera streamer. The beauty filter sits in the streamer's image
 * filter chain while beauty is on; the base values (whiten, ruddy, grind: 0..1) and both switches
 * are kept in preferences by saveBaseBeautyConfig.
 */
public class KsyStreamerHelper {
    static final String PREFS = "ksy_beauty";

    protected final KSYStreamerJava streamer;
    /**
     * One filter instance is reused, so turning beauty off and on puts back the same object.
     */
    protected final ImgFilterBase beautyFilter = new ImgFilterBase();
    /**
     * These defaults stand until loadBaseBeautyConfig, and they stay when a key is missing there.
     */
    protected boolean beautyOn = true;
    protected boolean mirror;
    protected float baseWhite = 0.5F;
    protected float baseRed = 0.5F;
    protected float baseGrind = 0.5F;

    public KsyStreamerHelper(KSYStreamerJava streamer) {
        this.streamer = streamer;
    }

    protected SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    protected void loadBaseBeautyConfig(Context context) {
        SharedPreferences sp = prefs(context);
        // Only the fields change here. Nothing reaches the streamer until applyFilter or a mirror
        // call.
        beautyOn = sp.getBoolean("beauty_on", beautyOn);
        mirror = sp.getBoolean("mirror", mirror);
        baseWhite = sp.getFloat("base_white", baseWhite);
        baseRed = sp.getFloat("base_red", baseRed);
        baseGrind = sp.getFloat("base_grind", baseGrind);
    }

    public void saveBaseBeautyConfig(Context context) {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background.
        prefs(context).edit()
                .putBoolean("beauty_on", beautyOn)
                .putBoolean("mirror", mirror)
                .putFloat("base_white", baseWhite)
                .putFloat("base_red", baseRed)
                .putFloat("base_grind", baseGrind)
                .apply();
    }

    /**
     * Puts the beauty filter into the streamer while beauty is on, and takes it out otherwise.
     */
    protected void applyFilter() {
        streamer.getImgTexFilterMgt().setFilter(beautyOn ? beautyFilter : null);
    }

    public boolean isBeautyOn() {
        return beautyOn;
    }

    public void turnOnBeauty() {
        beautyOn = true;
        applyFilter();
    }

    public void turnOffBeauty() {
        beautyOn = false;
        applyFilter();
    }

    public boolean isMirror() {
        return mirror;
    }

    public void turnOnMirror() {
        mirror = true;
        streamer.setFrontCameraMirror(true);
    }

    public void turnOffMirror() {
        mirror = false;
        streamer.setFrontCameraMirror(false);
    }

    public void changeBaseWhite(float value) {
        // This only stores the value. It outlives this object only through saveBaseBeautyConfig.
        baseWhite = value;
    }

    public void changeBaseRed(float value) {
        baseRed = value;
    }

    public void changeBaseGrind(float value) {
        baseGrind = value;
    }

    /**
     * The mirror only applies to the front camera, so it is set again after a switch.
     */
    public void onCameraToggle() {
        streamer.setFrontCameraMirror(mirror && streamer.isFrontCamera());
    }

    public void onResume() {
        // Sets the filter again from beautyOn each time the page resumes.
        applyFilter();
    }

    public void onPause() {
    }

    public void onDestory() {
        // The cast picks which setFilter overload the null argument goes to.
        streamer.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
    }
}
