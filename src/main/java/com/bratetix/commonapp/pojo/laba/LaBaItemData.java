/*
 * Holds the message text, the sending User, a time string and the room the message came from.
 */
package com.bratetix.commonapp.pojo.laba;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * One loudspeaker (喇叭) message.
 */
public class LaBaItemData implements Serializable {
    public String content;
    public String roomnumber;// 空表示不在房间里发的
    public String time;
    public User user;
}
