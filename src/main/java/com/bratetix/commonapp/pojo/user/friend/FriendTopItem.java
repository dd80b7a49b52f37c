package com.bratetix.commonapp.pojo.user.friend;

import java.io.Serializable;

/**
 * A tab of the friend screens; type is fan, fav, shouhu or tuijian.
 */
public class FriendTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;//是否默认，1是，0否

    /**
     * Only exactly "1" marks the default tab; null reads as not default.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }

    public boolean selected;
}
