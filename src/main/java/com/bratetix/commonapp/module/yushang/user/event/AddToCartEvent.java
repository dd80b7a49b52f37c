/*
 * Serializable result of adding to a cart, with a success flag, the user id and the products
 * involved.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AddToCartEvent implements Serializable {
    public boolean isOk;//是否成功
    public String userid;//用户id
    public ArrayList<ProductItem> list;
}
