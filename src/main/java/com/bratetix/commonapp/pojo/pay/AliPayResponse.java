/*
 * Alipay order data: order id, description, callback address, merchant fields and the signed
 * payment string.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliPayResponse extends ResponseResult {
    public String orderid;
    public String info_order;// 商品描述
    public String notify_url;
    public String partner;
    public String private_key;
    public String seller_email;
    public String paystring;// 签好的支付串
}
