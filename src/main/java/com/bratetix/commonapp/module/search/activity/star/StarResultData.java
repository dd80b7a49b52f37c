package com.bratetix.commonapp.module.search.activity.star;

/**
 * The star sign chosen on the star page; isChoosed false means the choice was cleared.
 */
public class StarResultData {
    public boolean isChoosed;
    /**
     * Read starId and starName only when isChoosed is true.
     */
    public String starId;
    public String starName;
}
