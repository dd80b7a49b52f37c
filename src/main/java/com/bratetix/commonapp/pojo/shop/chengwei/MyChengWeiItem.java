package com.bratetix.commonapp.pojo.shop.chengwei;

import java.io.Serializable;

/**
 * A title the user owns; active is 1 for the one in use.
 */
public class MyChengWeiItem implements Serializable {
    public String id;
    public int active;
    public String expiration;//到期时间
    /**
     * The owned title is read from a field named frame, as for avatar frames.
     */
    public ChengWeiItem frame;
}
