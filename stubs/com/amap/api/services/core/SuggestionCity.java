// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. A city that holds places a search asked
// for elsewhere, as the stand-in's place service suggests it.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;
    private final String cityCode;
    private final String adCode;

    /**
     * The suggestionNum is dropped here; the real class keeps it for getSuggestionNum.
     */
    public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
