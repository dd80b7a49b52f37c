/*
 * The received item's icon and name, with the earnings it brought.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class ReceiveDetail implements Serializable {
    public String icon;
    public String name;// 收到的东西
    public String exp;// 获得的收益
}
