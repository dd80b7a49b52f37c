package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.util.ArrayList;

/**
 * One page of the fans of a user.; list is null when it could not be loaded.
 */
public class FanListData {
    /**
     * Whose fans these are, so a receiver can skip another user's page.
     */
    public String userid;
    public ArrayList<FanFavItem> list;
}
