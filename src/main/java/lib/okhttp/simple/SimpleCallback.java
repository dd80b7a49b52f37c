package lib.okhttp.simple;

import android.util.Log;

/**
 * A callback that logs failed requests; subclasses handle the body in onResponse.
 */
public class SimpleCallback extends HttpCallback {

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A null callMessage is logged with an empty URL rather than throwing.
        Log.e("tag_http_res", (callMessage != null ? callMessage.requestUrl : "") + " failed", throwable);
    }
}
