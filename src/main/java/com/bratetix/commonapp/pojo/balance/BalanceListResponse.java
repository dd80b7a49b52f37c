/*
 * Recharge options reply: the amounts to choose from, the payment channels, and one pay type
 * string for each of three payment services.
 */
package com.bratetix.commonapp.pojo.balance;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.util.ArrayList;

public class BalanceListResponse extends ResponseResult {
    public ArrayList<BalanceItem> data;
    public ArrayList<PayChannel> channel;
    public String androidhwtype;// 华为支付类型
    public String androidwxtype;// 微信支付类型
    public String androidalitype;// 支付宝支付类型
}
