/*
 * Drives DecryptingCallback by hand with OkHttp responses built in memory and records what reaches
 * the wrapped HttpCallback; the call is created but never executed. A body encrypted with
 * DES.encryptDES under the key used here arrives decrypted. A plain JSON body arrives unchanged,
 * and a transport IOException reaches onFailure as the very same object. ExecuteResponse decrypts
 * the body of a blocking call in the same way.
 */
package com.bratetix.commonapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DES;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    private static final String JSON = "{\"api_code\":\"200\",\"api_msg\":\"ok\"}";
    /**
     * The URL ends with a bare '?', and the tests expect that exact string back in
     * CallMessage.requestUrl.
     */
    private final Request request = new Request.Builder().url("http://localhost/v5/config?").build();
    private final Call call = new OkHttpClient().newCall(request);

    /**
     * Keeps the last body, URL and failure it was handed, so a field still null shows that its
     * callback path was never taken.
     */
    static class Recorder extends HttpCallback {
        String body;
        String url;
        Throwable failure;

        @Override
        public void onSuccess(CallMessage callMessage, String result) {
            url = callMessage.requestUrl;
            body = result;
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable throwable) {
            url = callMessage.requestUrl;
            failure = throwable;
        }
    }

    /**
     * Wraps the body in a 200 HTTP/1.1 response tied to the shared request, so every case reaches
     * the wrapper as a successful exchange and only the body differs.
     */
    private Response response(String body) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, MediaType.get("text/plain"))).build();
    }

    @Test
    public void encryptedBodyReachesOnSuccessDecrypted() throws Exception {
        Recorder recorder = new Recorder();
        // The body is encrypted with the same key string used in the blocking test, and onSuccess
        // must receive the original JSON together with the request's URL.
        new DecryptingCallback(null, recorder).onResponse(call, response(DES.encryptDES(JSON, "CHANGEME")));
        assertEquals(JSON, recorder.body);
        assertEquals("http://localhost/v5/config?", recorder.url);
    }

    @Test
    public void plainBodyIsPassedOnAsItCame() throws Exception {
        Recorder recorder = new Recorder();
        new DecryptingCallback(null, recorder).onResponse(call, response(JSON));
        assertEquals(JSON, recorder.body);
        assertNull(recorder.failure);
    }

    @Test
    public void transportErrorReachesOnFailure() {
        Recorder recorder = new Recorder();
        IOException error = new IOException("refused");
        new DecryptingCallback(null, recorder).onFailure(call, error);
        assertSame(error, recorder.failure);
        assertNull(recorder.body);
    }

    @Test
    public void blockingResponseIsDecryptedToo() throws Exception {
        // ExecuteResponse is the blocking counterpart: after setResponse, reading body().string()
        // on the same encrypted body returns the plain JSON.
        ExecuteResponse executeResponse = new ExecuteResponse();
        executeResponse.setResponse(response(DES.encryptDES(JSON, "CHANGEME")));
        assertEquals(JSON, executeResponse.body().string());
    }
}
