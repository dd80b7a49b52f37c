/*
 * Sign-in list reply carrying just a prompt message beyond ResponseResult.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SignInListResponse extends ResponseResult {
    public String message;//签到提示
}
