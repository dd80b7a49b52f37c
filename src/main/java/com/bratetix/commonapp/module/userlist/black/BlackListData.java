package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import java.util.ArrayList;

/**
 * One page of the blacklist or kick list.
 */
public class BlackListData {
    /**
     * Holds a single page; earlier pages are not included.
     */
    public ArrayList<BlackUserItem> list;
}
