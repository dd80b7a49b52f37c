package com.bratetix.commonapp.pojo.balance;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BalanceListResponse extends ResponseResult {
    public ArrayList<BalanceItem> data;
    public String channel;
    public String androidhwtype;// 华为支付类型
    public String androidwxtype;// 微信支付类型
    public String androidalitype;// 支付宝支付类型
}
