/*
 * Callback base for a room join: both methods do nothing until overridden, and both info classes
 * carry no fields.
 */
package com.bratetix.rtcowt;

/**
 * Result of OWTHelper.joinRoom.
 */
public abstract class OWTJoinRoomListener {

    public static class SuccessInfo {
    }

    public static class FailureInfo {
    }

    public void onSuccess(SuccessInfo info) {
    }

    public void onFailure(FailureInfo info) {
    }
}
