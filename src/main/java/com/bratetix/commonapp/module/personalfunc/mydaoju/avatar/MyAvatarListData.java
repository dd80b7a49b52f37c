package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import com.bratetix.commonapp.pojo.shop.avatar.MyAvatarItem;

import java.util.ArrayList;

/**
 * The user's avatar frames, null when the load failed.
 */
public class MyAvatarListData {
    public ArrayList<MyAvatarItem> list;
}
