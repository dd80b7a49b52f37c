/*
 * Sets Glide's global options when Glide applies this module. Images decode to RGB_565 by default,
 * the disk cache lives in AppConfig.diskCacheDir, and the memory cache and bitmap pool get one
 * fiftieth of the sizes Glide's calculator suggests. No components are registered.
 */
package com.bratetix.commonbase.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565); //全局默认
        // 1024 * 1024 * 250 is 262,144,000 bytes, a 250 MiB cap.
        builder.setDiskCache(new DiskLruCacheFactory(AppConfig.diskCacheDir, 1024 * 1024 * 250));//磁盘缓存设置

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        // Dividing by 50 shrinks the suggested size; for example, 20,000,000 bytes becomes
        // 400,000.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize / 50));//内存缓存设置
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize / 50));//bitmap池设置
    }


    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
