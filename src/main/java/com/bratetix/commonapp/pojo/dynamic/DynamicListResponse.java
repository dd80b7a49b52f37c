/*
 * A page of dynamics, with the total count sent as a string.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicListResponse extends ResponseResult {
    public String total_num;
    public ArrayList<DynamicItem> data;
}
