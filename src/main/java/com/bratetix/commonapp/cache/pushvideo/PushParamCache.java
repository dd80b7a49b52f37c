/*
 * Keeps the video push settings with built-in defaults, stored as one JSON object under
 * PUSHPARAMCACHE. Each setter parses its string through parse, which falls back to the field's
 * current value. A bad value from the server therefore leaves the default or the earlier setting
 * in place.
 */
package com.bratetix.commonapp.cache.pushvideo;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * Video push settings from the user info: width, frame rate, bit rates (kbit/s) and key frame
 * interval (s). A value that is not a number keeps the one before.
 */
public class PushParamCache implements Serializable {
    public int push_video_w = 540;
    public int push_video_fps = 15;
    public int push_video_KBitrate_h = 1000;
    public int push_video_KBitrate_m = 800;
    public int push_video_KBitrate_l = 600;
    public int push_video_IFrame = 3;

    public static PushParamCache getCache(Application application) {
        PushParamCache cache = JsonPrefs.read(application, "PUSHPARAMCACHE", PushParamCache.class);
        // With nothing stored, the field defaults apply, for example width 540 and 15 fps.
        return cache == null ? new PushParamCache() : cache;
    }

    public static void saveCache(Application application, PushParamCache cache) {
        JsonPrefs.write(application, "PUSHPARAMCACHE", cache);
    }

    private static int parse(String value, int old) {
        try {
            // For example parse("720", 540) gives 720, while parse("", 540), parse(null, 540) and
            // parse("720p", 540) give 540. Integer.parseInt does not trim, so " 720" also keeps
            // the old value.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return old;
        }
    }

    public void setPush_video_w(String value) {
        push_video_w = parse(value, push_video_w);
    }

    public void setPush_video_fps(String value) {
        push_video_fps = parse(value, push_video_fps);
    }

    public void setPush_video_KBitrate_h(String value) {
        push_video_KBitrate_h = parse(value, push_video_KBitrate_h);
    }

    public void setPush_video_KBitrate_m(String value) {
        push_video_KBitrate_m = parse(value, push_video_KBitrate_m);
    }

    public void setPush_video_KBitrate_l(String value) {
        push_video_KBitrate_l = parse(value, push_video_KBitrate_l);
    }

    public void setPush_video_IFrame(String value) {
        push_video_IFrame = parse(value, push_video_IFrame);
    }
}
