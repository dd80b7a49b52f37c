/*
 * Sends the about page list request through HttpHelper and gives the response to
 * AboutDetailCallback. The data object is created once, kept for later calls, and the callback
 * receives this loader.
 */
package com.bratetix.commonapp.module.setting.about;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpHelper;

public class AboutDataLoader {

    private Application application;
    AboutDetailData data;

    public AboutDataLoader(Application application) {
        this.application = application;
    }

    public void load() {
        if (data == null) {
            data = new AboutDetailData();
        }
        HttpHelper.getInstance(application).post(ApiUrls.WEB_HOST + "v5/about_page_list?", null, new AboutDetailCallback(this));
    }
}
