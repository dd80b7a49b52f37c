/*
 * Adapts OkHttp's Callback to the app's HttpCallback. Each response body is read as text,
 * DES-decrypted with a fixed key when that works, logged, and passed to the listener. Network
 * failures are logged and forwarded. An IllegalStateException thrown by the listener is caught and
 * logged, so it does not escape OkHttp's callback.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

import java.io.IOException;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DES;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DecryptingCallback implements Callback {
    final HttpCallback listener;
    final HttpClient owner;

    DecryptingCallback(HttpClient httpClient, HttpCallback httpCallback) {
        this.owner = httpClient;
        this.listener = httpCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("tag_http_res", e.toString(), e);
        HttpCallback httpCallback = this.listener;
        if (httpCallback != null) {
            try {
                httpCallback.onFailure(new CallMessage(call), e);
            } catch (IllegalStateException illegalStateException) {
                Log.e("tag_http_res", "onFailure: ", illegalStateException);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An OkHttp body can be read only once, so it is consumed here and the listener gets only
        // the string.
        String string = response.body().string();
        try {
            // If decryption throws, the raw body text goes to the listener unchanged.
            string = DES.decryptDES(string, "CHANGEME");
        } catch (Exception ignored) {
        }
        Log.d("tag_http_res", string);
        HttpCallback httpCallback = this.listener;
        if (httpCallback != null) {
            try {
                httpCallback.onResponse(new CallMessage(call), string);
            } catch (IllegalStateException illegalStateException) {
                Log.e("tag_http_res", "onFailure: ", illegalStateException);
            }
        }
    }
}
