package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.util.ArrayList;

/**
 * One page of the users a user follows.; list is null when it could not be loaded.
 */
public class FavListData {
    /**
     * Whose follows these are, so a receiver can skip another user's page.
     */
    public String userid;
    public ArrayList<FanFavItem> list;
}
