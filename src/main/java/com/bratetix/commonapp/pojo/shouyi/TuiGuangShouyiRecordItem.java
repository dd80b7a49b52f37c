package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

/**
 * An earnings record; type tells a withdrawal ("tixian") from a recharge ("chongzhi").
 */
public class TuiGuangShouyiRecordItem implements Serializable {
    /**
     * Exact, case-sensitive values; any other type is neither a withdrawal nor a recharge.
     */
    public static final String TYPE_TIXIAN = "tixian";
    public static final String TYPE_CHONGZHI = "chongzhi";

    public String nickname;
    public String usernumber;
    public String money;
    public String shouyi;//收益
    public String date;
    public String type;

    /**
     * False for a null type.
     */
    public boolean isTiXian() {
        return TYPE_TIXIAN.equals(type);
    }

    public boolean isChongZhi() {
        return TYPE_CHONGZHI.equals(type);
    }
}
