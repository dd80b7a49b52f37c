package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * One page of the users who liked a post, with the total count.
 */
public class LikersData {
    public String dynamicid;
    /**
     * A count kept as a string, taken from total_num or from the page size.
     */
    public String likenum;
    public ArrayList<User> likers;
}
