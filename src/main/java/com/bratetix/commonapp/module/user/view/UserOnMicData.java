package com.bratetix.commonapp.module.user.view;

import com.bratetix.commonapp.pojo.user.UserOnMicResponse;

/**
 * Whether a user is on a microphone in a voice room; info is null when unknown.
 */
public class UserOnMicData {
    /**
     * Tells subscribers which user this reply is about.
     */
    public String userid;
    public UserOnMicResponse.UserMicInfo info;
}
