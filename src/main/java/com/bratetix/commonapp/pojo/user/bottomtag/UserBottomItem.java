package com.bratetix.commonapp.pojo.user.bottomtag;

import java.io.Serializable;

/**
 * A tab at the bottom of the user page, with its local icons for selected and not selected.
 */
public class UserBottomItem implements Serializable {
    public String name;
    public String type;
    /**
     * Drawable ids; they are 0 when unset, since int fields default to 0.
     */
    public int resIdOn;
    public int resIdNo;
    public String defaulton;//是否默认，1是，0否

    /**
     * Only "1" is the default; null or "0" is not.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }

    public boolean selected;
    public int listSize;//该标签下的条数
}
