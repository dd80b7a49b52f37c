package com.bratetix.commonapp.widget.view.showinggift;

/**
 * Posted when the next reward frame of a gift lane is ready; names the gift the lane shows.
 */
public class BitmapData {
    /**
     * Sender id; together with giftid it decides which lane a combo joins.
     */
    public String userid;
    public String giftid;
}
