/*
 * Wraps a synchronous OkHttp Response so callers read its body through string(). That method
 * applies the same fixed-key DES decryption as the async path and falls back to the raw text.
 */
package com.bratetix.commonapp.util;

import java.io.IOException;
import java.io.Serializable;

import lib.okhttp.simple.CallMessage;
import lib.util.DES;

import okhttp3.Response;

public class ExecuteResponse implements Serializable {
    private Response response;
    private CallMessage call;

    public CallMessage getCall() {
        return call;
    }

    public void setCall(CallMessage call) {
        this.call = call;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Requires setResponse first, and consumes the body, so a second call fails.
     */
    public String string() throws IOException {
        String string = response.body().string();
        try {
            string = DES.decryptDES(string, "CHANGEME");
        } catch (Exception e) {
        }
        return string;
    }

    /**
     * Returns itself, so call sites can write body().string() just as they would on an OkHttp
     * Response.
     */
    public ExecuteResponse body() {
        return this;
    }

}
