package com.bratetix.commonapp.module.userlist.search;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users found by the search filters.
 */
public class ParamSearchUsers {
    /**
     * A separate type from KeySearchUsers, so keyword results never arrive here.
     */
    public ArrayList<User> list;
}
