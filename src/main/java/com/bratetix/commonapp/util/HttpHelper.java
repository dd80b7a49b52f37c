package com.bratetix.commonapp.util;

import android.app.Application;

/**
 * The app's one HTTP client.
 */
public class HttpHelper extends HttpClient {

    public HttpHelper(Application application) {
        super(application);
    }

    public static synchronized HttpHelper getInstance(Application application) {
        HttpClient.application = application;
        if (!(instance instanceof HttpHelper) || client == null) {
            instance = new HttpHelper(application);
        }
        return (HttpHelper) instance;
    }
}
