package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.User;

/**
 * Another user's profile, asked by id or by number; user is null when it could not be loaded.
 */
public class OtherUserData {
    public String userid;
    public String usernumber;
    /**
     * A plain field, not Object.hashCode().
     */
    public int hashCode;
    public User user;
}
