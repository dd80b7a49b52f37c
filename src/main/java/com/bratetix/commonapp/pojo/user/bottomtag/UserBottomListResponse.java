package com.bratetix.commonapp.pojo.user.bottomtag;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UserBottomListResponse extends ResponseResult {
}
