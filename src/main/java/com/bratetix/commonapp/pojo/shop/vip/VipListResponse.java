/*
 * Server reply for the VIP page: the offers, the VipType groups, the pay channels, and
 * androidalitype and androidwxtype.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.util.ArrayList;

public class VipListResponse extends ResponseResult {
    public ArrayList<Vip> data;
    public ArrayList<VipType> type;
    public ArrayList<PayChannel> channel;
    public String androidalitype;
    public String androidwxtype;
}
