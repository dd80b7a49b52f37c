package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gift this user sends: gift, count (attach for game gifts), receiver, and the drawn path if any.
 */
public class SendGiftInfo implements Serializable {
    public String giftId;
    public int count;
    /**
     * Game gifts use attach in place of count. Both default to 0.
     */
    public int attach;
    public String toId;
    public String toName;
    public String fromId;
    public String fromname;
    public String giftWord;
    public String showid;
    public String roomnumber;
    /**
     * Left null unless a path was drawn.
     */
    public ArrayList<ArrayList<Float>> roadpath;
    public String position;
}
