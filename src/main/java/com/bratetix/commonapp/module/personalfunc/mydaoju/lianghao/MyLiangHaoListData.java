package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;

import java.util.ArrayList;

/**
 * The user's pretty numbers, null when the load failed.
 */
public class MyLiangHaoListData {
    /**
     * Null means the load failed; an empty list means the user has no numbers.
     */
    public ArrayList<MyLiangHaoItem> list;
}
