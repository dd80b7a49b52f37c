package com.bratetix.commonapp.util;

import android.app.Application;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

/**
 * The app's one HTTP client. The names below hand on to the HttpClient call they stand for (kept
 * while room screens still call them by these names).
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

    public static HttpHelper getClient(Application application) {
        return getInstance(application);
    }

    // GET, answered on a worker thread
    public void request(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    public void get(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    public boolean download(String url, String path, HttpCallback httpCallback) {
        return downloadFile(url, path, httpCallback);
    }

    /**
     * Reports a closed room connection to the server's debug log.
     */
    public void reportClose(String... logs) {
        logWebSocket(logs);
    }

    // a body that could not be parsed, or carried no api code, goes to the server's debug log
    public void reportError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void reportBadResponse(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleParseError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }
}
