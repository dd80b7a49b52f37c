/*
 * Holds one product's detail fields as strings, plus a list of intro image strings, and is
 * Serializable so whole instances can travel through Java serialization.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailInfo implements Serializable {
    public String id;
    public String cateid;
    public String catename;
    public String title;
    public String name;
    public String intro;
    public String sku;
    public String act_price;
    public String price;
    public String sell_num;
    public String product_num;
    public String image;
    public ArrayList<String> intro_images;
    public String act_endtime;

}
