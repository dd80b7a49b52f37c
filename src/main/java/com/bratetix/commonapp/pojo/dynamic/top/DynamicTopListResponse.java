/*
 * Reply holding the tabs of the dynamic feed as DynamicTopItem entries.
 */
package com.bratetix.commonapp.pojo.dynamic.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicTopListResponse extends ResponseResult {
    public ArrayList<DynamicTopItem> data;
}
