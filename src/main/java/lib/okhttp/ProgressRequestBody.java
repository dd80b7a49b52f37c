/*
 * Delegates content type and length to the wrapped body. With a listener, writes the body through
 * a counting sink that reports the running byte count after each chunk; without one, writes it
 * straight through.
 */
package lib.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and tells the listener (when there is one) how much of it has been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (listener == null) {
            body.writeTo(sink);
            return;
        }
        // The total is read once, before writing. A body of unknown length reports -1, so done
        // never becomes true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // E.g. chunks of 8192 and 1808 against a total of 10000 report 8192, then 10000
                // with done true.
                listener.onProgress(written, total, written == total);
            }
        });
        body.writeTo(counting);
        // Flushing pushes bytes still buffered in the wrapper into the real sink before returning.
        counting.flush();
    }
}
