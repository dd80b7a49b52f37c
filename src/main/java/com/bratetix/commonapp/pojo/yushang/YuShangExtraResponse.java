/*
 * Server reply with the hot products and the hot shops, in two lists.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YuShangExtraResponse extends ResponseResult {
    public ArrayList<ProductItem> hot_product;
    public ArrayList<ShopItem> hot_shop;
}
