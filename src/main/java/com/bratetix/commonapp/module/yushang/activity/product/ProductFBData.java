package com.bratetix.commonapp.module.yushang.activity.product;

/**
 * Posted after a product was published or edited, with whether the server took it.
 */
public class ProductFBData {
    /**
     * False when the server refused it; the same event covers both publishing and editing.
     */
    public boolean success;
}
