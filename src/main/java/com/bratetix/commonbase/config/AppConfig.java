/*
 * Works out every storage path once, in init(): it picks a base folder, sets rootDir, then builds
 * each folder through dir(), which creates the folder on disk and returns its absolute path with a
 * trailing "/". Several fields hold the same string as another field: TEMP_PATH, and the
 * lower-case names at the end. KEY_FILE names a file inside DATA_DIR rather than a folder. Until
 * init() has run, every field is null.
 */
package com.bratetix.commonbase.config;

import android.content.Context;

import java.io.File;

/**
 * Storage paths of the app, each ending in "/". They are set by init(), which the application
 * calls first, under the app's external files folder (or its internal one when there is none).
 */
public class AppConfig {
    public static String rootDir;
    public static String CACHE_DIR;
    public static String CACHE_IMAGE_DIR;
    public static String IMAGE_CACHE_DIR;
    public static String TEMP_DIR;
    public static String TEMP_PATH;
    public static String TEMP_CACHE_DIR;
    public static String DATA_DIR;
    public static String REAL_DIR;
    public static String PHOTO_DIR;
    public static String GIFT_DIR;
    public static String DOWNLOAD_DIR;
    public static String DOWNLOAD_TEMP_DIR;
    public static String DOWNLOAD_CACHE_PATH;
    public static String APK_DIR;
    public static String AUDIO_DIR;
    public static String VOICE_CACHE_DIR;
    public static String USER_VOICE_DIR;
    public static String VIDEO_RECORD_DIR;
    public static String LOTTIE_CACHE_DIR;
    public static String CHAT_FILE_PATH;
    public static String KEY_FILE;
    // the folder of files made to be uploaded (a form's photos, compressed)
    public static String UPLOAD_PATH_PREFIX;
    public static String diskCacheDir;
    public static String flashCacheDir;
    // the same folders under the names some callers use
    public static String tempDir;
    public static String photoDir;
    public static String downloadDir;
    public static String voiceCacheDir;
    public static String lotDir;

    public static void init(Context context) {
        // getExternalFilesDir(null) returns null when shared storage is not available, so the
        // internal files folder is the fallback.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // rootDir must be set before any dir() call, since dir() resolves each name against it.
        rootDir = base.getAbsolutePath() + "/";
        CACHE_DIR = dir("cache");
        CACHE_IMAGE_DIR = dir("cache/image");
        IMAGE_CACHE_DIR = dir("image");
        TEMP_DIR = dir("temp");
        TEMP_PATH = TEMP_DIR;
        TEMP_CACHE_DIR = dir("cache/temp");
        DATA_DIR = dir("data");
        REAL_DIR = dir("real");
        PHOTO_DIR = dir("photo");
        GIFT_DIR = dir("gift");
        DOWNLOAD_DIR = dir("download");
        DOWNLOAD_TEMP_DIR = dir("download/temp");
        DOWNLOAD_CACHE_PATH = dir("download/cache");
        APK_DIR = dir("apk");
        AUDIO_DIR = dir("audio");
        VOICE_CACHE_DIR = dir("voice");
        USER_VOICE_DIR = dir("voice/user");
        VIDEO_RECORD_DIR = dir("video");
        LOTTIE_CACHE_DIR = dir("lottie");
        CHAT_FILE_PATH = dir("chat");
        // This is a file path, not a folder, and nothing creates the file here; only DATA_DIR
        // exists on disk, so the value is rootDir + "data/key.dat".
        KEY_FILE = DATA_DIR + "key.dat";
        UPLOAD_PATH_PREFIX = dir("upload");
        diskCacheDir = dir("glide");
        flashCacheDir = dir("flash");
        tempDir = TEMP_DIR;
        photoDir = PHOTO_DIR;
        downloadDir = DOWNLOAD_DIR;
        voiceCacheDir = VOICE_CACHE_DIR;
        lotDir = LOTTIE_CACHE_DIR;
    }

    /**
     * Nested names such as "cache/image" work because mkdirs creates every missing parent folder;
     * the result is, for example, rootDir + "cache/image/".
     */
    private static String dir(String name) {
        File f = new File(rootDir, name);
        f.mkdirs();
        return f.getAbsolutePath() + "/";
    }
}
