package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RankListResponse extends ResponseResult {
}
