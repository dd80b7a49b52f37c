package com.bratetix.commonbase.event;

/**
 * Posted when the store reports a purchase; the token goes to the server for checking.
 */
public class GooglePayResultData {
    /**
     * Plain fields with no checks; any left unset is null.
     */
    public String skuId;
    public String packageName;
    public String purchaseToken;
}
