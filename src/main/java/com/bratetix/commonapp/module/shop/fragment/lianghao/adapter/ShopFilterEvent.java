package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

/**
 * Posted by the shop's filter button: reset true shows the number filter layer, false hides it.
 */
public class ShopFilterEvent {
    /**
     * Defaults to false, so an event posted without setting it hides the layer.
     */
    public boolean reset;
}
