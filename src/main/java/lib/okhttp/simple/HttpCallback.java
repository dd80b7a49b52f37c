package lib.okhttp.simple;

import lib.okhttp.ProgressListener;

/**
 * Told the outcome of a request, on the thread that read it. The body handed to onResponse is
 * already decrypted; by default it goes on to onSuccess, which most callbacks override.
 */
public class HttpCallback implements ProgressListener {

    public void onResponse(CallMessage callMessage, String result) {
        // An override that does not call super means onSuccess is never reached.
        onSuccess(callMessage, result);
    }

    public void onSuccess(CallMessage callMessage, String result) {
    }

    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
    }

    /**
     * Does nothing by default.
     */
    public void onFileSaved(String path) {
    }
}
