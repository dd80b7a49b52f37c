package com.bratetix.commonapp.module.user;

/**
 * A follow changed: isfollow "1" followed, "0" unfollowed; the user is named by id or by number.
 */
public class FollowUserData {
    public String userid;
    public String usernumber;
    public String isfollow;

    /**
     * Whether this change is about the user with the given id.
     */
    public boolean checkUserid(String id) {
        // False when either id is null, so a change named only by number never matches.
        return id != null && id.equals(userid);
    }
}
