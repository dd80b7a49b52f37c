/*
 * Icon and name of an item the user sent away.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class SendDetail implements Serializable {
    public String icon;
    public String name;// 送出的东西
}
