/*
 * One clan in a list. isHuangJin and isBaiYin compare clantype with "1" and "2", so a null or any
 * other code counts as neither.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class JiaZuItem implements Serializable {
    public String clanid;
    public String clanname;
    public String img;
    public String nickname;// 族长昵称
    public String actor_num;// 主播数
    public String member_num;// 成员数
    public String medalname;
    public String clantype;// 1 黄金家族，2 白银家族，其他

    public boolean isHuangJin() {
        return "1".equals(clantype);
    }

    public boolean isBaiYin() {
        return "2".equals(clantype);
    }
}
