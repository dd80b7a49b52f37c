package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

/**
 * Users who visited the signed-in user lately.
 */
public class PersonRecentUsers {
    /**
     * Holds AnchorResponse items, not User like the other befriend lists.
     */
    public ArrayList<AnchorResponse> list;
}
