/*
 * Serializable record of the chosen product ids, held in one string, together with a name.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import java.io.Serializable;

/**
 * H5界面选中的商品
 */
public class H5ProductChooseEvent implements Serializable {

    public String product_ids;//选中的商品ids
    public String name;
}
