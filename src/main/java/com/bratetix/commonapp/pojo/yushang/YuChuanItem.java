package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

/**
 * A boat: no is its registration number.
 */
public class YuChuanItem implements Serializable {
    public String id;
    public String name;
    public String no;
    /**
     * sku is kept apart from no; neither is parsed here.
     */
    public String sku;
    public String image;
}
