/*
 * One exchange record; the amounts stay strings, and created_at counts seconds, not milliseconds.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class ExchangeRecordItem implements Serializable {
    public String exchange_amount;//兑换数量
    public String receive_amount;//到账数量
    public String created_at;//时间戳，秒
}
