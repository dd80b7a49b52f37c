package com.bratetix.commonapp.pojo.room.wan;

import java.io.Serializable;

/**
 * A room "wan" (paid play) entry, with the fields room_wan_edit sends.
 */
public class WanItem implements Serializable {
    /**
     * Every value is a string, money included; parse it before any arithmetic.
     */
    public String id;
    public String title;
    public String introduce;
    public String money;
}
