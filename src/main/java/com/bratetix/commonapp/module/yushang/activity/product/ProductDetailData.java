package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.pojo.yushang.ProductDetailInfo;

/**
 * A product's details, null when the load failed.
 */
public class ProductDetailData {
    /**
     * Lets subscribers match the reply to the product they show.
     */
    public String productid;
    public ProductDetailInfo info;
}
