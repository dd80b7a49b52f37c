/*
 * A tab of the dynamic feed, with a flag marking the tab that is shown.
 */
package com.bratetix.commonapp.pojo.dynamic.top;

import java.io.Serializable;

public class DynamicTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;// 是否默认，1是，0否

    public boolean selected;
}
