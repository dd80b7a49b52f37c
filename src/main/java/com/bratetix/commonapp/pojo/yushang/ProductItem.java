/*
 * Holds one product list entry as strings and works out activity timing by reading act_endtime as
 * epoch seconds and comparing it with the device clock.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

import lib.util.StringUtil;

public class ProductItem implements Serializable {
    public String id;
    public String userid;
    public String cateid;
    public String name;
    public String title;
    public String intro;
    public String sku;
    public String price;
    public String old_price;
    public String image;
    public String sell_num;
    public String act_starttime;
    public String act_endtime;
    public String sort;
    public String is_top;
    public String is_show;
    /**
     * Returns the milliseconds left until act_endtime. The result is negative once that time has
     * passed and 0 when it is unset. For example, an end of 1000 s with now at 999500 ms gives
     * 500. A non-numeric value throws NumberFormatException.
     */
    public long getAllTime() {
        if (StringUtil.isEmptyOrNull(act_endtime)) {
            return 0;
        }
        Long endsec =  Long.valueOf(act_endtime);
        long endl = endsec*1000l;
        long now = System.currentTimeMillis();
        return endl - now;
    }

    /**
     * An unset end time counts as ended. Otherwise the activity counts as ended only when now is
     * strictly after the end instant.
     */
    public boolean getIsActEnd() {
        if (StringUtil.isEmptyOrNull(act_endtime)) {
            return true;
        }
        Long endsec =  Long.valueOf(act_endtime);
        long endl = endsec*1000l;
        long now = System.currentTimeMillis();
        return now > endl;
    }

    /**
     * Throws NullPointerException when is_top is null, and only the exact string "1" counts as
     * true.
     */
    public boolean getIsTop(){
        return is_top.equals("1");
    }
}
