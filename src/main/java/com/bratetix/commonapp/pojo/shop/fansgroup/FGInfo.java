package com.bratetix.commonapp.pojo.shop.fansgroup;

import java.io.Serializable;

/**
 * An anchor's fan group: joining it is paid with the gift giftid at price.
 */
public class FGInfo implements Serializable {
    public String giftid;
    public String price;
    public String is_join;//1：已加入

    /**
     * Only "1" counts as joined; null or any other value means not joined.
     */
    public boolean isJoined() {
        return "1".equals(is_join);
    }
}
