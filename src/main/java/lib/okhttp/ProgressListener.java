package lib.okhttp;

/**
 * Told how many bytes of a request or response body have passed so far.
 */
public interface ProgressListener {
    /**
     * done is true when current reaches total.
     */
    void onProgress(long current, long total, boolean done);
}
