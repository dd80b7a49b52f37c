/*
 * Callback base for a publish: both methods are no-ops, success carries conference and stream ids,
 * and failure carries an error message.
 */
package com.bratetix.rtcowt;

/**
 * Result of OWTHelper.publish.
 */
public abstract class OWTPublishListener {

    public static class SuccessInfo {
        public String conferenceid;
        public String streamid;
    }

    public static class FailureInfo {
        public String errmsg;
    }

    public void onSuccess(SuccessInfo info) {
    }

    public void onFailure(FailureInfo info) {
    }
}
