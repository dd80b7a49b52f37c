package com.bratetix.commonapp.pojo.shop.top;

import java.io.Serializable;

/**
 * A shop tab; type names the page (zuojia, lianghao, vip, guizu, chegnwei, avatar, charge,
 * webview with url).
 */
public class ShopTopItem implements Serializable {
    public String name;
    public String type;
    public String url;
    public String defaulton;//是否默认，1是，0否

    /**
     * Only exactly "1" marks the default tab; null, empty or "0" all read as not default.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }

    public boolean selected;
}
