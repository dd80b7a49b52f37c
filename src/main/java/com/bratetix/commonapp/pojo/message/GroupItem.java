/*
 * A chat group as sent by the server, with every field kept as a string.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class GroupItem implements Serializable {
    public String group_id;
    public String name;
    public String image;
    public String userid;// 群主
    public String announcement;// 群公告
    public String num;// 群人数
    public String is_in;// 1 自己在群里

    /**
     * Only the exact string "1" counts; null, "0" or any other value gives false.
     */
    public boolean isSelfIn() {
        return "1".equals(is_in);
    }
}
