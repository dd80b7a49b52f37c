package com.bratetix.commonapp.module.user.friend.friend;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.util.ArrayList;

/**
 * One page of the friends of a user, sorted by name.; list is null when it could not be loaded.
 */
public class FriendListData {
    /**
     * Whose friends these are, so a receiver can skip another user's page.
     */
    public String userid;
    public ArrayList<FanFavItem> list;
}
