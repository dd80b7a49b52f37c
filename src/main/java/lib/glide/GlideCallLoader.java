/*
 * Glide asks getResourceFetcher for one fetcher per load. That fetcher asks the provider for a new
 * OkHttp Call for its url, runs it synchronously in loadData, and returns the body stream. Glide
 * later calls cleanup to close the response, and may call cancel while the call is running.
 */
package lib.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lets Glide fetch image urls through OkHttp calls that the provider makes (the app's client,
 * with its headers and progress reporting).
 */
public class GlideCallLoader implements StreamModelLoader<String> {
    private final CallProvider provider;

    public GlideCallLoader(CallProvider provider) {
        this.provider = provider;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String url, int width, int height) {
        return new CallFetcher(provider, url);
    }

    public abstract static class CallProvider {
        public abstract Call newCall(String url);
    }

    static class CallFetcher implements DataFetcher<InputStream> {
        final CallProvider provider;
        final String url;
        /**
         * volatile because cancel may be called on another thread than loadData.
         */
        volatile Call call;
        Response response;

        CallFetcher(CallProvider provider, String url) {
            this.provider = provider;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            call = provider.newCall(url);
            response = call.execute();
            if (!response.isSuccessful()) {
                // A non-2xx code throws, so Glide reports a failure instead of decoding an error
                // page.
                throw new IOException("Request failed with code: " + response.code());
            }
            return response.body().byteStream();
        }

        @Override
        public void cleanup() {
            if (response != null) {
                // Closing the response releases its connection and the stream handed to Glide.
                response.close();
            }
        }

        @Override
        public String getId() {
            // The url is the id Glide caches by, so loads of the same url share results.
            return url;
        }

        @Override
        public void cancel() {
            // Read once into a local so the null check and the cancel see the same call.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
