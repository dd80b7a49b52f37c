package com.bratetix.commonapp.module.user.view;

import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;

/**
 * Whether a user is live; status is null when unknown.
 */
public class UserStatusData {
    /**
     * Tells subscribers which user this reply is about.
     */
    public String userid;
    public UserLiveStatusResponse status;
}
