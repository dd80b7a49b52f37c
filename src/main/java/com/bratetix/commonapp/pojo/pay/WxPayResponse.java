/*
 * Order parameters for the Wx payment channel, plus a mini program id and page that are used when
 * isProgramPay holds.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WxPayResponse extends ResponseResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
    public String programpay;// 1 小程序支付
    public String originalId;// 小程序原始id
    public String path;// 小程序页面

    /**
     * Only the exact string "1" selects mini program pay; null or any other value means a normal
     * payment.
     */
    public boolean isProgramPay() {
        return "1".equals(programpay);
    }
}
