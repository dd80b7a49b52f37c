package com.bratetix.commonapp.pojo.music;

import com.bratetix.commonapp.pojo.ResponseResult;

public class MusicListResponse extends ResponseResult {
}
