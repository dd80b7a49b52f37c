package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;

/**
 * A guard offer: price for validity (a count of days).
 */
public class ShouHuItem implements Serializable {
    public String id;
    /**
     * price and validity arrive as strings, so parsing them can throw.
     */
    public String price;
    public String validity;//有效期

    public boolean selected;
}
