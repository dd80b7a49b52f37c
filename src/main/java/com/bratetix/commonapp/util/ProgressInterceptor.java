/*
 * Wraps a response body so that every read from it reports to the listener the bytes read so far,
 * the declared length and whether the end has come. intercept leaves the response as it is when
 * there is no listener or no body. Otherwise ProgressBody passes type and length through to the
 * real body and counts bytes in source.
 */
package com.bratetix.commonapp.util;

import java.io.IOException;

import lib.okhttp.ProgressListener;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Network interceptor that tells the listener how much of each response body has been read.
 */
class ProgressInterceptor implements Interceptor {
    final ProgressListener listener;

    ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    static class ProgressBody extends ResponseBody {
        final ResponseBody body;
        final ProgressListener listener;
        BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once and reused, so the running total covers the whole
            // body even if source is asked for again.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // A read of -1 marks the end: nothing is added and done is reported as
                        // true. contentLength can be -1 when the server sends no length.
                        read += n != -1 ? n : 0;
                        listener.onProgress(read, body.contentLength(), n == -1);
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
