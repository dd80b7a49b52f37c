package com.bratetix.commonapp.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.bratetix.commonapp.application.App;

import lib.util.BitmapUtil;

/**
 * Keeps the bitmaps of drawable resources that many views show, decoded once (up to 16 MB).
 */
public class BitmapHelper {
    private static BitmapHelper instance;

    private final Application application;
    /**
     * The limit is in bytes because sizeOf returns getByteCount. A 512x512 ARGB_8888 bitmap counts
     * 1 MB, so about 16 such bitmaps fit before the least recently used is evicted.
     */
    private final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The application is held, not an activity, since this singleton outlives screens.
     */
    private BitmapHelper(Application application) {
        this.application = application;
    }

    public static BitmapHelper getInstance() {
        return getInstance(App.getApp());
    }

    /**
     * The first caller's application is kept. Later arguments are ignored.
     */
    public static synchronized BitmapHelper getInstance(Application application) {
        if (instance == null) {
            instance = new BitmapHelper(application);
        }
        return instance;
    }

    public Bitmap getBitmap(int resId) {
        Bitmap bitmap = cache.get(resId);
        // A recycled bitmap cannot be drawn, so it is decoded again and replaces the cached entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(application.getResources(), resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }

    /**
     * Same as getBitmap: a miss decodes and caches the bitmap.
     */
    public Bitmap getCachedBitmap(int resId) {
        return getBitmap(resId);
    }

    /**
     * Decodes the image now (off the main thread), so a later getBitmap finds it ready.
     */
    public void preload(int resId) {
        getBitmap(resId);
    }
}
