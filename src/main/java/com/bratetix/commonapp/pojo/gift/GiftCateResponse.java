/*
 * Reply holding the gift categories as GiftCateItem entries.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GiftCateResponse extends ResponseResult {
    public ArrayList<GiftCateItem> data;
}
