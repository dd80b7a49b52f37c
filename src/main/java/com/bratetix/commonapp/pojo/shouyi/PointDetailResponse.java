/*
 * Point detail reply that adds no fields to ResponseResult.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PointDetailResponse extends ResponseResult {
}
