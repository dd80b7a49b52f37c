package com.bratetix.commonapp.module.shop.fragment.avatar.buy;

/**
 * Posted after the server confirmed a frame purchase.
 */
public class AvatarBuyResult {
}
