package com.bratetix.commonapp.module.user.gift;

import com.bratetix.commonapp.pojo.gift.Gift;

import java.util.ArrayList;

/**
 * The gifts a user received; gifts is null when they could not be loaded.
 */
public class UserGiftPhotoData {
    public String userid;
    /**
     * This is null when the load failed, which is not the same as an empty list of gifts.
     */
    public ArrayList<Gift> gifts;
}
