package com.bratetix.commonapp.pojo.user.friend;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * A fan, followed user or friend; id is that user's id, and user may be missing.
 */
public class FanFavItem implements Serializable {
    public String id;
    public String source;//关注来源
    public User user;

    /**
     * May return null; id still holds the user's id then.
     */
    public User getUser() {
        return user;
    }
}
