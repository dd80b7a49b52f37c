/*
 * Response whose data lists ChengWeiGroup entries, each wrapping titles for sale.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ChengWeiListResponse extends ResponseResult {
    public ArrayList<ChengWeiGroup> data;
}
