/*
 * Sends an asynchronous weather request, whose reply WeatherCallback handles and posts.
 */
package com.bratetix.commonapp.module.home;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class WeatherManager {

    Application app;

    public WeatherManager(Application app) {
        this.app = app;
    }

    public void requestWeather(String city) {
        RequestParam param = new HttpClient.ActionParam();
        // Without a city the request still goes out, just with no city parameter.
        if (!StringUtil.isEmptyOrNull(city)) {
            param.add("city", city);
        }
        HttpHelper.getClient(app).getAsync(ApiUrls.WEB_HOST + "v5/weather/info?", param, new WeatherCallback(this));
    }

}
