/*
 * Reply holding a list of gifts as Gift entries.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GiftListResponse extends ResponseResult {
    public ArrayList<Gift> data;
}
