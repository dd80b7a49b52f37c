package com.bratetix.commonapp.module.login.role.xiaqu;

import com.bratetix.commonapp.pojo.city.City;

import java.util.ArrayList;

/**
 * The place (辖区) list posted after each load; list is null when the load failed.
 */
public class XiaQuListData {
    /**
     * Check for null before use: a failed load gives null, not an empty list.
     */
    public ArrayList<City> list;
}
