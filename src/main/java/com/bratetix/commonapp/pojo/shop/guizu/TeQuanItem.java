package com.bratetix.commonapp.pojo.shop.guizu;

import java.io.Serializable;

/**
 * A nobility privilege, held from nobility level on; imgResIdOn/imgResIdNo are the local icons
 * for held and not held.
 */
public class TeQuanItem implements Serializable {
    /**
     * Text, like GuiZuBuyItem.level; compare the two as strings or parse both.
     */
    public String level;
    public String name;
    public String txt;
    public int imgResIdOn;
    public int imgResIdNo;
}
