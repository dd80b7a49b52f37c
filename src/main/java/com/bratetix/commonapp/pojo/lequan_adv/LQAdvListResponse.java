/*
 * Ad slot listing plus purchase details: remaining slots, price, validity and the payment type to
 * use for each channel.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LQAdvListResponse extends ResponseResult {
    public ArrayList<LQAdvItem> data;
    public String androidwxtype;// 微信支付类型
    public String androidalitype;// 支付宝支付类型
    public String left_num;// 剩余广告位
    public String price;
    public String vaildate;// 有效期
}
