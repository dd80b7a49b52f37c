package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user who asked for the video link, as listed to the anchor.
 */
public class UserLianMaiApplyInfo implements Serializable {
    public String userid;
    /**
     * userid and usernumber are different keys, so keep both.
     */
    public String usernumber;
    public String nickname;
    public String update_avatar_time;
}
