package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * A blacklist entry; target is the blocked user.
 */
public class BlackListItem implements Serializable {
    /**
     * The blocked user sits under target, not under user as in BlackUserItem.
     */
    public User target;
}
