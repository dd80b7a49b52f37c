/*
 * Nobility ranks for sale in data, their privileges in tequan, and the payment type for each
 * channel.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GuiZuBuyListResponse extends ResponseResult {
    public ArrayList<GuiZuBuyItem> data;
    public ArrayList<TeQuanItem> tequan;
    public String androidalitype;
    public String androidwxtype;
}
