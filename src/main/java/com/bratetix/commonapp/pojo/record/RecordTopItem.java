/*
 * One record tab: name, type, an optional webview address, a default flag and a selected flag.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class RecordTopItem implements Serializable {
    public String name;
    public String type;
    public String url;// type=webview 时的地址
    public String defaulton;// 是否默认，1是，0否

    public boolean selected;
}
