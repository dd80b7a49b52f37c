/*
 * Starts Glide loads of urls, device files and drawable resources into image views. Every load
 * first goes through with, which turns the owner into a request manager: an attached Fragment
 * becomes its Activity, a running Activity keeps its lifecycle, and anything else loads against
 * the application. Url loads also go through url, which routes the fetch through GlideCallLoader
 * with or without a progress callback, caches the transformed result on disk and cross-fades it
 * in. Most public names only forward to loadImage, loadBlur, loadFile or loadRes. loadBlur adds
 * BlurTransformation, which averages a shrunken copy of the picture.
 */
package com.bratetix.commonapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.application.App;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

import lib.glide.GlideCallLoader;
import lib.okhttp.simple.HttpCallback;

/**
 * Puts images into views through Glide; urls are fetched with the app's HTTP client. The first
 * argument is what the load lives with: an Activity, an androidx Fragment or any Context.
 */
public class ImageLoader {

    private static RequestManager with(Object owner) {
        // An attached Fragment is swapped for its Activity, so its load follows that Activity's
        // lifecycle. A Fragment with no Activity is not a Context, so it ends up on App.getApp().
        if (owner instanceof Fragment && ((Fragment) owner).getActivity() != null) {
            owner = ((Fragment) owner).getActivity();
        }
        // A finishing Activity is not handed to Glide. Its load goes to the application context
        // instead and is not stopped along with the Activity.
        if (owner instanceof Activity && !((Activity) owner).isFinishing()) {
            return Glide.with((Activity) owner);
        }
        // other contexts load with the application (Glide 3 would look for support-library
        // fragments in them)
        return Glide.with(owner instanceof Context ? ((Context) owner).getApplicationContext() : App.getApp());
    }

    private static DrawableRequestBuilder<String> url(Object owner, String url, HttpCallback progress) {
        // With no progress callback GlideCallFetcher is used. Otherwise GlideCallbackFetcher is
        // built with the callback, so loadImageWithListeners can report bytes as they arrive.
        GlideCallLoader.CallProvider provider = progress == null ? new GlideCallFetcher() : new GlideCallbackFetcher(progress);
        // RESULT keeps the decoded, transformed image on disk rather than the downloaded bytes, so
        // a blurred and a plain load of one url are cached apart.
        return with(owner).using(new GlideCallLoader(provider)).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade();
    }

    // an image from a url
    public static void loadImage(Object owner, ImageView view, String url) {
        url(owner, url, null).into(view);
    }

    /**
     * This and the other url aliases down to loadAvatarImage only forward to loadImage.
     */
    public static void load(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    public static void display(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    public static void displayImage(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    public static void loadUrl(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    public static void loadUrlImage(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    public static void loadAvatar(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    public static void loadAvatarImage(Object owner, ImageView view, String url) {
        loadImage(owner, view, url);
    }

    // an image from a url, showing placeholder while it loads and when it fails
    public static void load(Object owner, ImageView view, String url, int placeholder) {
        // One resource serves both while loading and as the error image, so a failed load leaves
        // the placeholder showing.
        url(owner, url, null).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * An image from a url; listener hears when it is shown or fails, progress how much has come.
     */
    public static void loadImageWithListeners(Object owner, ImageView view, String url, RequestListener<String, GlideDrawable> listener, HttpCallback progress) {
        // This is the only url load given a progress callback. The listener sees the end of the
        // request and progress sees the bytes.
        url(owner, url, progress).listener(listener).into(view);
    }

    // an image from a url, blurred
    public static void loadBlur(Object owner, ImageView view, String url) {
        // A new blur is built for each call, using Glide's shared bitmap pool, which is found
        // through the view's context.
        url(owner, url, null).bitmapTransform(new BlurTransformation(Glide.get(view.getContext()).getBitmapPool())).into(view);
    }

    public static void loadBlurImage(Object owner, ImageView view, String url) {
        loadBlur(owner, view, url);
    }

    public static void displayBlurImage(Object owner, ImageView view, String url) {
        loadBlur(owner, view, url);
    }

    // an image file on the device
    public static void loadFile(Object owner, ImageView view, String path) {
        // The path is wrapped in a File so Glide reads it from disk. Unlike url loads, no custom
        // fetcher and no disk-cache setting are added.
        with(owner).load(new File(path)).crossFade().into(view);
    }

    public static void loadLocal(Object owner, ImageView view, String path) {
        loadFile(owner, view, path);
    }

    public static void loadLocalImage(Object owner, ImageView view, String path) {
        loadFile(owner, view, path);
    }

    public static void displayFile(Object owner, ImageView view, String path) {
        loadFile(owner, view, path);
    }

    // a drawable resource
    public static void loadRes(Object owner, ImageView view, int resId) {
        with(owner).load(resId).into(view);
    }

    public static void loadResource(Object owner, ImageView view, int resId) {
        loadRes(owner, view, resId);
    }

    public static void loadDrawable(Object owner, ImageView view, int resId) {
        loadRes(owner, view, resId);
    }

    public static void loadImage(Object owner, ImageView view, int resId) {
        loadRes(owner, view, resId);
    }

    public static void load(Object owner, ImageView view, int resId) {
        loadRes(owner, view, resId);
    }

    // stops a load into the view and frees what it shows
    public static void clear(ImageView view) {
        // Cancels any pending request bound to the view and releases the resource it shows.
        Glide.clear(view);
    }

    public static void clearImage(ImageView view) {
        clear(view);
    }

    /**
     * Blurs by shrinking the image eight times, box-blurring it and letting the view scale it up.
     */
    static class BlurTransformation extends BitmapTransformation {
        /**
         * Each side is divided by 8, so an 800x600 image is blurred at 100x75. The blur then works
         * on 1/64 of the pixels and spreads 8 times wider once the view scales it up.
         */
        private static final int SCALE = 8;
        /**
         * Radius 2 averages a 5x5 block, which is 25 pixels away from the edges.
         */
        private static final int RADIUS = 2;

        BlurTransformation(BitmapPool pool) {
            super(pool);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // max(..., 1) keeps each side at least one pixel. A 5-pixel-wide source gives w = 1
            // rather than 0, which createScaledBitmap would refuse.
            int w = Math.max(source.getWidth() / SCALE, 1);
            int h = Math.max(source.getHeight() / SCALE, 1);
            // copy gives a mutable ARGB_8888 bitmap. setPixels needs that, the 32-bit unpacking
            // below expects that layout, and source is left unchanged.
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            // Reading from in and writing to out keeps every average based on unblurred
            // neighbours.
            int[] in = new int[w * h];
            int[] out = new int[w * h];
            small.getPixels(in, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                            int xx = x + dx, yy = y + dy;
                            // Neighbours outside the image are skipped, and n counts only the
                            // pixels used: a corner averages 9, an edge pixel 15 and an inner one
                            // 25. The pixel itself is always inside, so n is never 0.
                            if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                                int p = in[yy * w + xx];
                                // The unsigned shift reads alpha as 0..255; a signed shift would
                                // make it negative for opaque pixels.
                                a += p >>> 24;
                                r += (p >> 16) & 0xff;
                                g += (p >> 8) & 0xff;
                                b += p & 0xff;
                                n++;
                            }
                        }
                    }
                    // Each average lies in 0..255, so the four channels repack without
                    // overlapping.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            small.setPixels(out, 0, w, 0, 0, w, h);
            return small;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache keys. It changes with SCALE or RADIUS (it reads
            // blur8x2 now), so results cached under other settings are not reused.
            return "blur" + SCALE + "x" + RADIUS;
        }
    }
}
