package com.bratetix.commonapp.module.userlist.search;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users found by a keyword.
 */
public class KeySearchUsers {
    /**
     * A separate type from ParamSearchUsers, so each search gets its own event.
     */
    public ArrayList<User> list;
}
