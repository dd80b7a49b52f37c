package com.bratetix.commonapp.core.follow.event;

/**
 * Result of following or unfollowing a user: result is true when the user is now followed.
 */
public class AttentionUserResult {
    /**
     * Defaults to false, which reads as not followed.
     */
    public boolean result;
}
