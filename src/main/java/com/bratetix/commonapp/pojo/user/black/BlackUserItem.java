package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * A row of the blacklist screen; type is 3 for blocked, 0 for banned and 1 for kicked.
 */
public class BlackUserItem implements Serializable {
    public User user;
    /**
     * Unlike most codes here, an int: compare with 3, 0 or 1 directly.
     */
    public int type;
}
