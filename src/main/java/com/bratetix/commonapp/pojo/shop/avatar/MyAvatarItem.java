package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;

/**
 * An avatar frame the user owns; active is 1 for the one in use.
 */
public class MyAvatarItem implements Serializable {
    public String id;
    /**
     * active is an int here, unlike the string flags elsewhere; 1 marks the frame in use.
     */
    public int active;
    public String expiration;//到期时间
    public AvatarItem frame;
}
