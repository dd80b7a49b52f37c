/*
 * Reply holding the entries of the user's gift bag.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BagListResponse extends ResponseResult {
    public ArrayList<BagGiftData> data;
}
