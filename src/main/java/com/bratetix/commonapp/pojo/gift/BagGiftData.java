/*
 * Pairs a gift with its count, both as sent by the server.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class BagGiftData implements Serializable {
    public Gift item;
    public String item_num;// 数量
}
