/*
 * One advertising slot entry: image, title, start and end times as strings, and the featured User.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LQAdvItem implements Serializable {
    public String id;
    public String img;// 广告图
    public String topmsg;// 广告标题
    public String starttime;
    public String endtime;
    public User receiver;// 广告位上的用户
}
