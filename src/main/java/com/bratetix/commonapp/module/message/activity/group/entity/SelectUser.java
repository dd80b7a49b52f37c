/*
 * A serializable row model for pick lists; selected holds the tick state, and isgroup tells a
 * group entry apart from a single user.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;

/**
 * 选择列表里的一个好友或群；canchange 为 false 时不能取消（如已在群中的成员）
 */
public class SelectUser implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
    public String avatar;
    public boolean selected;
    public boolean canchange = true;
    public boolean isgroup;
}
