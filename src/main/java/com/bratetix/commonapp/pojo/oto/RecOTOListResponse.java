/*
 * Response listing anchors, each carried as a whole AnchorResponse object.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

public class RecOTOListResponse extends ResponseResult {
    public ArrayList<AnchorResponse> data;// 推荐的一对一主播
}
