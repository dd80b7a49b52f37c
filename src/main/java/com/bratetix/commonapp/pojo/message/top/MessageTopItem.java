/*
 * One message tab entry: display name, type key and default flag.
 */
package com.bratetix.commonapp.pojo.message.top;

import java.io.Serializable;

public class MessageTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;// 是否默认，1是，0否
}
