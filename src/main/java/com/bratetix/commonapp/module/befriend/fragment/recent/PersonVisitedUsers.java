package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

/**
 * Users the signed-in user visited lately.
 */
public class PersonVisitedUsers {
    /**
     * Holds AnchorResponse items, not User like the other befriend lists.
     */
    public ArrayList<AnchorResponse> list;
}
