package com.bratetix.commonapp.pojo.shop.avatar;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AvatarListResponse extends ResponseResult {
}
