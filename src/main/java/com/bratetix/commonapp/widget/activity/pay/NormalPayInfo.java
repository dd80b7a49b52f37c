package com.bratetix.commonapp.widget.activity.pay;

/**
 * A payment that a web page asks for.
 */
public class NormalPayInfo extends PayInfo {
    /**
     * WebActionUrl.getParams copies this from the page's "paytype" key; it is empty when the key
     * is missing.
     */
    public String paytype;
}
