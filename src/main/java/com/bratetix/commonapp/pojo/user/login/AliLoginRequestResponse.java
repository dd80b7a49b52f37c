/*
 * Reply for starting an Alipay login; only loginstring is added.
 */
package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliLoginRequestResponse extends ResponseResult {
    public String loginstring;//支付宝登录授权串
}
