package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

/**
 * A user brought in by the current user.
 */
public class TuiGuangUser implements Serializable {
    public String userid;
    public String nickname;
    public String usernumber;
    public String kaibo_time;//开播时长
    public String qixia_shows;//开播次数
    /**
     * regtime is kept as sent; nothing here parses or checks its format.
     */
    public String regtime;
}
