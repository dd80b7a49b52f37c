package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * A third-party account bound to the user.
 */
public class Oauths implements Serializable {
    public String type;//1：手机，4：微信
    public String external_name;//绑定的手机号或昵称
    /**
     * Only "1" allows a change; any other value leaves the binding fixed.
     */
    public String force;//1：可以更换
}
