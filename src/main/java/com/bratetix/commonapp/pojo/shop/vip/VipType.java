/*
 * A VIP kind whose id matches Vip.typeid; data holds its offers.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;
import java.util.ArrayList;

public class VipType implements Serializable {
    public String id;
    public String intr;//介绍
    public ArrayList<Vip> data;
}
