package com.bratetix.commonapp.module.shop.fragment.vip;

import com.bratetix.commonapp.pojo.shop.PayChannel;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonapp.pojo.shop.vip.VipType;

import java.util.ArrayList;

/**
 * The VIP packages, their types and the pay channels; all three lists are null when the load
 * failed.
 */
public class VipListData {
    /**
     * Public fields with no defaults; an object made here has every field null until set.
     */
    public ArrayList<Vip> vips;
    public ArrayList<VipType> viptypes;
    public ArrayList<PayChannel> channel;
    public String androidalitype;
    public String androidwxtype;
}
