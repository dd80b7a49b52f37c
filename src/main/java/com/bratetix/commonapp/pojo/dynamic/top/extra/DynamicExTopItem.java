/*
 * A tab entry like DynamicTopItem, but without a selection flag.
 */
package com.bratetix.commonapp.pojo.dynamic.top.extra;

import java.io.Serializable;

public class DynamicExTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;// 是否默认，1是，0否
}
