package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.cache.user.UserCache;

/**
 * The signed-in user changed; userCache is the new state when the sender has it.
 */
public class NotifyUserData {
    public UserCache userCache;
}
