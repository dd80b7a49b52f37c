/*
 * Server reply listing the shop's tabs, each a ShopTopItem.
 */
package com.bratetix.commonapp.pojo.shop.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShopTopListResponse extends ResponseResult {
    public ArrayList<ShopTopItem> data;
}
