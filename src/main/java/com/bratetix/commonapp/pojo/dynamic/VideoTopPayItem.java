/*
 * One price option, with its id and price plus a flag for the chosen option.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class VideoTopPayItem implements Serializable {
    public String id;
    public String price;

    public boolean isSelected;
}
