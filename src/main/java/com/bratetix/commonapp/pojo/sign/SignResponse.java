/*
 * Sign-in state reply; isSignToday is true only for the exact string "1", so null gives false.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SignResponse extends ResponseResult {
    public String is_sign_today;//今天是否已签到，1是

    public boolean isSignToday() {
        return "1".equals(is_sign_today);
    }
}
