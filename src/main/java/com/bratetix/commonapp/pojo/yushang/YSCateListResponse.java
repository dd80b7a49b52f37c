/*
 * Server reply listing categories as YSCateItem entries.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YSCateListResponse extends ResponseResult {
    public ArrayList<YSCateItem> data;
}
