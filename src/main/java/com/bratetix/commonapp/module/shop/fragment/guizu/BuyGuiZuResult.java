package com.bratetix.commonapp.module.shop.fragment.guizu;

/**
 * Posted after the server answered a nobility purchase paid with coins.
 */
public class BuyGuiZuResult {
}
