package com.bratetix.commonapp.module.userlist.black;

/**
 * A user left a list: type 3 blacklist, 0 ban, 1 kick.
 */
public class BlackUserRemoveData {
    /**
     * Same codes as BlackStatusView: 3 blacklist, 0 ban, 1 kick.
     */
    public int type;
    public String userid;
}
