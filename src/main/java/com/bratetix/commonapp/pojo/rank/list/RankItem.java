package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class RankItem implements Serializable {
    public User user;
    public User consumer;// 送礼的人
    public User receiver;// 收礼的人
    public String total;// 排行值
    public String day;// 剩余时间
    public String hour;
    public String minutes;

    // 本地把前三名放到第一项里一起显示
    public RankItem rankItem1;
    public RankItem rankItem2;
    public RankItem rankItem3;

    /**
     * The ranked user: user, or else the consumer, or else the receiver.
     */
    public User getUser() {
        // Lets one getter serve lists that fill user, consumer or receiver; null only when all
        // three are.
        if (user != null) {
            return user;
        }
        return consumer != null ? consumer : receiver;
    }

    public User getConsumer() {
        // Falls back to user when consumer is absent; receiver is not consulted.
        return consumer != null ? consumer : user;
    }

    public User getReceiver() {
        return receiver != null ? receiver : user;
    }
}
