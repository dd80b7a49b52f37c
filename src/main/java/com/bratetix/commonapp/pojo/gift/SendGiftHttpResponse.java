/*
 * Reply to sending a gift, with the gift id and the balance.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SendGiftHttpResponse extends ResponseResult {
    public String giftid;
    public String balance;// 送礼后的余额
}
