/*
 * One sent record: the receiving User, the send time in seconds and the SendDetail.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class SendRecordItem implements Serializable {
    public User receiver;// 收的人
    public String created_at;// 秒
    public SendDetail item;
}
