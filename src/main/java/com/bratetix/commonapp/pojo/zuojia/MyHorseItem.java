package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;

/**
 * A horse the user owns; active is 1 for the one in use.
 */
public class MyHorseItem implements Serializable {
    public String id;
    /**
     * An int, so compare with 1, unlike the text flags elsewhere.
     */
    public int active;
    public String expiration;//到期时间
    public HorseItem horse;
}
