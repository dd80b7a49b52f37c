/*
 * Wraps HttpClient as the app's shared instance and gives its request, upload, download and
 * error-log calls more names. Every static getter leads to getInstance, each GET-style method to
 * getAsync, each POST-style method to postAsync, and each report or handle method to
 * logParseError, so a change to one path reaches all its names.
 */
package com.bratetix.commonapp.util;

import android.app.Application;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

/**
 * The app's one HTTP client.
 */
public class HttpHelper extends HttpClient {

    public HttpHelper(Application application) {
        super(application);
    }

    /**
     * Stores the given Application in HttpClient's static field on every call, so the latest
     * caller's Application is the one used. It then builds a new HttpHelper when the shared
     * instance is null or some other HttpClient, or when the static client is null; otherwise the
     * existing one is returned.
     */
    public static synchronized HttpHelper getInstance(Application application) {
        HttpClient.application = application;
        if (!(instance instanceof HttpHelper) || client == null) {
            instance = new HttpHelper(application);
        }
        // The cast holds because the test above leaves only an HttpHelper in instance.
        return (HttpHelper) instance;
    }

    public static HttpHelper getClient(Application application) {
        return getInstance(application);
    }

    public static HttpHelper getHttpClient(Application application) {
        return getInstance(application);
    }

    public static HttpHelper get(Application application) {
        return getInstance(application);
    }

    // GET, answered on a worker thread
    public void request(String url, RequestParam requestParam, HttpCallback httpCallback) {
        // Passes the url, params and callback on unchanged; the five methods below make the same
        // call.
        getAsync(url, requestParam, httpCallback);
    }

    public void get(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    public void doRequest(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    public void doGet(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    public void requestAsync(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    public void sendRequest(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, httpCallback);
    }

    // multipart POST (files included), answered on a worker thread
    public void post(String url, RequestParam requestParam, HttpCallback httpCallback) {
        // requestMultipart below makes the identical call.
        postAsync(url, requestParam, httpCallback);
    }

    public void requestMultipart(String url, RequestParam requestParam, HttpCallback httpCallback) {
        postAsync(url, requestParam, httpCallback);
    }

    public boolean download(String url, String path, HttpCallback httpCallback) {
        // Passes downloadFile's boolean straight back to the caller.
        return downloadFile(url, path, httpCallback);
    }

    // an answer that could not be read, to the server's debug log
    public void reportParseError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    /**
     * This and every method below only forward their arguments to logParseError, just as
     * reportParseError does.
     */
    public void reportError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void reportBadResponse(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void parseError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleParseError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleResponseError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleCodeError(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleBadResponse(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void handleUnparsedResponse(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }

    public void sendException(CallMessage callMessage, String... logs) {
        logParseError(callMessage, logs);
    }
}
