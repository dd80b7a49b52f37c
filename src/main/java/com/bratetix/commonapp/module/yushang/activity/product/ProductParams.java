/*
 * Carries the form's values to the save request as strings; cover and imgs hold uploaded file
 * names, act_endtime holds seconds, and absent optional fields stay null.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductParams implements Serializable {
    public String name;
    public String profile;
    /**
     * 商品价格
     */
    public String price;
    /**
     * 商品单位
     */
    public String unit;

    /**
     * Category ID taken from the selected wheel item.
     */
    public String cate;
    /**
     * 优惠价
     */
    public String act_price;
    /**
     * 优惠时间
     */
    public String act_endtime;
    /**
     * 数量
     */
    public String num;
    /**
     * 商品详情
     */
    public String detail;
    /**
     * 商品图片(已经上传到OSS)
     */
    public String cover;
    /**
     * 商品串图图片(已经上传到OSS)
     */
    public ArrayList<String> imgs;
}
