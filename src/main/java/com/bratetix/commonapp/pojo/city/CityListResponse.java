package com.bratetix.commonapp.pojo.city;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CityListResponse extends ResponseResult {
}
