package com.bratetix.commonapp.pojo.shop.lianghao;

import java.io.Serializable;

/**
 * A number the user owns; active is 1 for the one in use.
 */
public class MyLiangHaoItem implements Serializable {
    public String id;
    public String haoma;
    /**
     * An int, unlike the "1" strings elsewhere, so compare with 1, not "1".
     */
    public int active;
    public String expiration;//到期时间，yyyy-MM-dd HH:mm:ss
    public LianghaoItem haoma_info;
}
