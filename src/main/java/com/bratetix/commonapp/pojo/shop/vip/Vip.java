package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;

/**
 * A VIP offer; typeid is the id of its VipType.
 */
public class Vip implements Serializable {
    public String id;
    /**
     * Matches VipType.id; the same offers also come nested under VipType.data.
     */
    public String typeid;
    public String name;
    public String price;
    public String aging;
    public String aging_unit;

    public boolean selected;
}
