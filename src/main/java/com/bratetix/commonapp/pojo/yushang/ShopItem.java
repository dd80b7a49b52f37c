/*
 * Plain record of a shop: the owner's userid, its name and its cover.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

/**
 * A user's shop (mall).
 */
public class ShopItem implements Serializable {
    public String userid;
    public String mall_name;
    public String upload_cover;
}
