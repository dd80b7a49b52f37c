package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying or renewing a nobility rank.
 */
public class GuiZuPayInfo extends PayInfo {
    /**
     * The rank bought or renewed; price and channels come from PayInfo.
     */
    public String guizuid;
}
