package com.bratetix.commonapp.module.personalfunc.tuiguang;

/**
 * Promotion totals: how many users joined (num), the money earned (sum_money) and its name.
 */
public class MyShareStatisticsData {
    /**
     * Kept as the reply's strings; nothing here parses them as numbers.
     */
    public String num;
    public String sum_money;
    public String money_name;
}
