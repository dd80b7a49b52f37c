/*
 * One recharge record; isGameMoney needs type to be exactly "gamemoney", so a null or any other
 * type gives false.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class ChargeRecordItem implements Serializable {
    public int status;// 1 成功
    public String created_at;// 秒
    public String amount;// 人民币
    public String balanceadd;// 到账数量
    public String money_name;
    public String type;// gamemoney 游戏币充值

    public boolean isGameMoney() {
        return "gamemoney".equals(type);
    }
}
