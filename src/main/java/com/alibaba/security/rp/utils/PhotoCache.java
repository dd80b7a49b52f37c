/*
 * Maps string ids to a cached image's local file path and MD5 digest, so later calls can resolve
 * an id to its file or checksum. cacheBitmap stores a file through WVUtils and keys the entry by
 * the sequence number that comes back. cacheDecryptedImage decrypts a liveness file to a temporary
 * path and keys it by a random eight-digit number. All map access is synchronized on cacheMap, and
 * an MD5 failure makes either caching method return "0" without storing anything.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;
import android.taobao.windvane.jsbridge.utils.WVUtils;

import com.alibaba.security.rp.logging.RPLogging;

import java.io.File;
import java.util.HashMap;

public class PhotoCache {
    class CacheEntry {
        String md5;
        String path;
    }

    private HashMap<String, CacheEntry> cacheMap;
    private long sequence;

    static PhotoCache instance;

    private PhotoCache() {
        cacheMap = new HashMap<>();
        sequence = 0;
    }

    public static PhotoCache getInstance() {
        if (null == instance) {
         instance = new PhotoCache();
        }

        return instance;
    }

    /**
     * The key must be decimal text, such as an id returned by cacheBitmap; anything else makes
     * Long.parseLong throw NumberFormatException.
     */
    public String getVirtualPath(String key) {
        return WVUtils.getVirtualPath(Long.parseLong(key));
    }

    /**
     * Returns null when the id was never cached or has been removed.
     */
    public String getLocalPath(String key) {
        String ret = null;
        synchronized (cacheMap) {
            if (cacheMap.containsKey(key)) {
                CacheEntry entry = cacheMap.get(key);
                ret = entry.path;
            }
        }

        return ret;
    }

    public String getMd5(String key) {
        String ret = null;
        synchronized (cacheMap) {
            if (cacheMap.containsKey(key)) {
                CacheEntry entry = cacheMap.get(key);
                ret = entry.md5;
            }
        }

        return ret;
    }

    void removeEntry(String key) {
        synchronized (cacheMap) {
            if (!cacheMap.containsKey(key)) {
                return;
            }

            cacheMap.remove(key);
            return;
        }
    }

    void clearCache() {
        synchronized (cacheMap) {
            cacheMap.clear();
            return;
        }
    }

    public String cacheBitmap(String key) {
        synchronized (cacheMap) {
            String id = null;

            File file = new File(key);


            // A result of 0 is only logged; the id "0" is still used below and is stored if the
            // MD5 succeeds.
            long seqId = WVUtils.saveBitmapToCache(file);

            if (seqId == 0) {
                RPLogging.e("RPException", "RPPhotoCache", "windvane save cache fail.", null, null, null);
            }

            id = String.valueOf(seqId);

            String md5 = FileUtils.fileMd5(file);

            if (null == md5) {
                RPLogging.e("RPException", "RPPhotoCache", "md5 fail.", null, null, null);
                return "0";
            }

            CacheEntry entry = new CacheEntry();
            entry.md5 = md5;
            entry.path = key;
            // Converting through Long gives the same text as id, so "42" stays "42".
            cacheMap.put(new Long(id).toString(), entry);

            return id;
        }
    }

    public String cacheDecryptedImage(String scenetype, String path, Context ctx) {
        synchronized (cacheMap) {
            String id = null;

            String tmpPath = LivenessDataUtils.decryptFileToCache(scenetype, path, ctx);

            if (null != tmpPath) {
                // Math.random() in [0,1) scales to [1,10) and then to [10000000,100000000), so the
                // id always has eight digits; for example, 0.5 gives 55000000. put replaces any
                // entry already stored under that id.
                id = String.valueOf((int)((Math.random()*9 + 1)*10000000));

                String md5 = FileUtils.fileMd5(new File(tmpPath));
                if (null == md5) {
                    RPLogging.e("RPException", "RPPhotoCache", "liveness md5 fail.", null, null, null);
                    return "0";
                }

                CacheEntry entry = new CacheEntry();
                entry.md5 = md5;
                entry.path = tmpPath;
                cacheMap.put(id, entry);
            } else {
                RPLogging.e("RPException", "RPPhotoCache", "liveness decrypt fail.", null, null, null);
            }


            // Null when decryption failed, otherwise the new id.
            return id;
        }
    }
}
