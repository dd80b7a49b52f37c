/*
 * One received record: who sent it, when it arrived in seconds, and what arrived as a
 * ReceiveDetail.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class ReceiveRecordItem implements Serializable {
    public User consumer;// 送的人
    public String created_at;// 秒
    public ReceiveDetail item;
}
