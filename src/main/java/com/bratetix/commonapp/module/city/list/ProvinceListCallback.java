package com.bratetix.commonapp.module.city.list;

import lib.okhttp.simple.HttpCallback;

/**
 * Passed to the blocking execute call of CityDataLoader; the body is read from the returned
 * response, so the callback itself only keeps the loader.
 */
class ProvinceListCallback extends HttpCallback {
    /**
     * No reply method is overridden here; the loader reads the returned response.
     */
    final CityDataLoader loader;

    ProvinceListCallback(CityDataLoader loader) {
        this.loader = loader;
    }
}
