/*
 * Handles the result of the config request sent by ConfigLoader.loadConfig. On success it writes
 * each section of the parsed response into the loader's caches and posts success. On any failure
 * it calls loadConfig again, which posts failure once the retry budget is used. It works through
 * the loader's activity, configOk and app fields.
 */
package com.bratetix.commonapp.config.launcher;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.launcher.Config;
import com.bratetix.commonapp.pojo.launcher.ConfigResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ConfigCallback extends HttpCallback {

    final ConfigLoader loader;

    ConfigCallback(ConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        // activity is null when loading started without one, so the user feedback is skipped but
        // the retry still happens.
        if (loader.activity != null) {
            loader.activity.showNetException();
        }
        loader.loadConfig(loader.activity);
    }

    @Override
    public void onSuccess(CallMessage message, String content) {

        // Set to true before parsing. A non-"200" code, an exception, or applyLevels finding no
        // levels clears it, and the check after the try then chooses between success and another
        // loadConfig call.
        loader.configOk = true;
        try {
            Gson gson = new Gson();
            ConfigResponse response = gson.fromJson(content, ConfigResponse.class);
            // A null response, for example from empty content, or a missing code throws here and
            // takes the parse-error branch.
            if (response.getApi_code().equals("200")) {
                Config config = response.config;
                loader.applyHostConfig(config);
                loader.applyTxtConfig(config);
                loader.applyPriceConfig(config);
                loader.applyOssConfig(config);
                loader.applyShareConfig(config);
                loader.applyConfigCache(config);
                loader.applyTipConfig(config);
                loader.applyLevels(response);
            } else {
                loader.configOk = false;
                if (loader.activity != null) {
                    loader.activity.showToastShort(response.getApi_msg());
                }
            }
        } catch (Exception e) {
            if (loader.activity != null) {
                loader.activity.showParseError();
            }
            loader.configOk = false;
            HttpHelper.getInstance(loader.app).handleParseError(message, content); //解析数据错误
        }
        if (loader.configOk) {
            loader.postLoadSucceeded();
        } else {
            loader.loadConfig(loader.activity);
        }
    }
}
