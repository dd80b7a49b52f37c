/*
 * Turns the weather reply requested by WeatherManager into a new CityWeatherData event, copying
 * the address, tmp and wea values from the response.
 */
package com.bratetix.commonapp.module.home;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.home.CityWeather;
import com.bratetix.commonapp.pojo.home.CityWeatherResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class WeatherCallback extends HttpCallback {

    final WeatherManager manager;

    WeatherCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
    }

    @Override
    public void onResponse(CallMessage call, String response) {
        super.onResponse(call, response);
        try {
            CityWeatherResponse response1 = new Gson().fromJson(response, CityWeatherResponse.class);
            // Only a 200 code posts an event. A failure, any other code or a parse error posts
            // nothing, so subscribers get no signal in those cases.
            if (response1.getApi_code().equals("200")) {
                CityWeatherData data = new CityWeatherData();
                CityWeather weather = response1.data;
                data.city = weather.address;
                data.tmp = weather.tmp;
                data.wea = weather.wea;
                EventBus.getDefault().post(data);
            }
        } catch (Exception e) {
            // A null parse result or null data also throws inside the try, so it is logged here as
            // a parse error.
            HttpHelper.getClient(manager.app).logParseError(call, response);
        }
    }
}
