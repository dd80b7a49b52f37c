package com.bratetix.commonapp.module.hot.special.users;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Recommended users; list is null when the request failed, hashCode tags the requester.
 */
public class RecUsersStatus {
    /**
     * The requesting view's hashCode(); only that view acts on the event.
     */
    public int hashCode;
    public ArrayList<User> list;
}
