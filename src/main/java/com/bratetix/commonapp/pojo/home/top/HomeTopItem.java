package com.bratetix.commonapp.pojo.home.top;

import java.io.Serializable;

public class HomeTopItem implements Serializable {
    public String name;
    public String type;// hot, dynamic, webview ...
    public String url;// type=webview 时的地址
    public String defaulton;// 是否默认，1是，0否

    /**
     * Selection state kept beside the server's defaulton flag.
     */
    public boolean selected;
}
