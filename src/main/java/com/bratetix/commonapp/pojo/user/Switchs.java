/*
 * User switch settings, holding only the push notification flag.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Switchs implements Serializable {
    public String push_on;//1：开启推送
}
