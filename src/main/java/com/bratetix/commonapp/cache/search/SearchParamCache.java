package com.bratetix.commonapp.cache.search;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.module.search.SearchParams;

/**
 * The user search filter last stored; the default filter when none is stored.
 */
public class SearchParamCache {

    public static SearchParams getCache(Application application) {
        SearchParams params = JsonPrefs.read(application, "SEARCHPARAMCACHE", SearchParams.class);
        // Never null. A new SearchParams serves as the default filter.
        return params == null ? new SearchParams() : params;
    }
}
