/*
 * One withdrawal record; amount is kept as the server's string, unparsed.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class WithDrawRecordItem implements Serializable {
    public int status;//1：成功，0：处理中，其他：失败
    public String amount;
    public String created_at;//时间戳，秒
}
