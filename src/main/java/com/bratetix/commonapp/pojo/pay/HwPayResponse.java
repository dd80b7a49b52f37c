/*
 * Order data for the Hw payment channel: product name and description, app and pay ids, and
 * signing values.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HwPayResponse extends ResponseResult {
    public String orderid;
    public String productName;
    public String productDesc;
    public String appId;
    public String hwPayId;
    public String hwsign;
    public String hwprivate_key;
}
