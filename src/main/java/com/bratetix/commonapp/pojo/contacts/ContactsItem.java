/*
 * One contact that mixes server fields with localname, which is filled on the device. isFollow is
 * true only when is_fav is exactly "1", so null reads as not followed.
 */
package com.bratetix.commonapp.pojo.contacts;

import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsItem implements Serializable {
    public String userid;// 未注册的联系人为空
    public String nickname;
    public String avatar;
    public String mobile;
    public String localname;// 通讯录里的名字，本地填写
    public String gender;
    public String rank_id;
    public String summary;
    public String fav_from;// 推荐来源
    public String is_fav;// 1 已关注
    public ArrayList<YingXiang> yinxiang;

    public boolean isFollow() {
        return "1".equals(is_fav);
    }
}
