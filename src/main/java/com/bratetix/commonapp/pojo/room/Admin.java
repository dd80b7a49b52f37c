package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * A room admin entry; the admin user itself is held in guard.
 */
public class Admin implements Serializable {
    /**
     * Read the admin's user from guard, not from a field named user.
     */
    public User guard;
}
