/*
 * Server reply listing anchors, each an AnchorResponse with its visit time.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AnchorListResponse extends ResponseResult {
    public ArrayList<AnchorResponse> data;
}
