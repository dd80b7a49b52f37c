package com.bratetix.commonapp.module.login.role;

/**
 * Result of the place (辖区) choice page; isChoosed is false when the page closed without a choice.
 */
public class XiaQuData {
    /**
     * Read this flag before cityCode and cityName, which only mean something when it is true.
     */
    public boolean isChoosed;
    public String cityCode;
    public String cityName;
}
