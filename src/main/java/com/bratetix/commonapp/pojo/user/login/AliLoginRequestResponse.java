package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliLoginRequestResponse extends ResponseResult {
}
