package com.bratetix.commonapp.module.setting.about;

import com.bratetix.commonapp.pojo.setting.about.AboutItem;

import java.util.ArrayList;

/**
 * The rows of the about page, posted after each load; list is null when the load failed.
 */
public class AboutDetailData {
    /**
     * Null after any failure, and also when a good reply carries no data.
     */
    public ArrayList<AboutItem> list;
}
