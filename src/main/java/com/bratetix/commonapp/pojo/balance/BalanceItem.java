/*
 * One recharge amount choice, with a flag marking the option the user picked.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class BalanceItem implements Serializable {
    public String balance;// 充值金额

    public boolean selected;// 本地选中状态
}
