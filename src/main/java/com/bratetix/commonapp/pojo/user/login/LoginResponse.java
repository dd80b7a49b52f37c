/*
 * Login reply with the token, the user and isregist; isRegist is true only for the exact string
 * "1".
 */
package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

public class LoginResponse extends ResponseResult {
    public String token;
    public User user;
    public String isregist;//1：本次登录新注册

    public boolean isRegist() {
        return "1".equals(isregist);
    }
}
