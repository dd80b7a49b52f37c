package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;

import java.util.ArrayList;

/**
 * A page of pretty numbers for sale (null when the load failed) and the pay types offered.
 */
public class LiangHaoListData {
    public ArrayList<LianghaoItem> list;
    /**
     * Both pay types are kept as received; nothing here checks them.
     */
    public String androidalitype;
    public String androidwxtype;
}
