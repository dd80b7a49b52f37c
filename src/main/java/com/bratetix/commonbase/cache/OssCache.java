package com.bratetix.commonbase.cache;

import android.content.Context;

import com.bratetix.commonbase.config.AppConstants;

import java.io.Serializable;

/**
 * Where uploads go, from the server config: the upload type and API addresses, and the object
 * storage account, domain and folders.
 */
public class OssCache implements Serializable {
    /**
     * Gson matches these field names against the stored JSON, so renaming one loses its saved
     * value.
     */
    public String upload_file_type;
    public String upload_file_api_address;
    public String upload_mult_file_api_address;
    public String upload_file_api_radio_address;
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_aliyun_oss_domain;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_filedir;
    public String upload_file_aliyun_radio_intro_filedir;
    public String upload_file_aliyun_filedir_skill;

    /**
     * Nothing stored yields an empty cache.
     */
    public static OssCache getCache(Context context) {
        OssCache cache = CachePrefs.read(context, AppConstants.OSS_CACHE, OssCache.class);
        // Never null; in an empty cache every field is null.
        return cache == null ? new OssCache() : cache;
    }

    public static void saveCache(Context context, OssCache cache) {
        // Replaces the whole stored object.
        CachePrefs.write(context, AppConstants.OSS_CACHE, cache);
    }
}
