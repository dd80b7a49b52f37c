package com.bratetix.commonapp.flavors;

/**
 * Whether a chat may go on; reason is shown when it may not. With needKoufei each message costs
 * the gift koufeiid, and koufeitip says so in the input hint.
 */
public class CheckResult {
    public boolean canChat;
    /**
     * ChatChecker leaves this null when canChat is true.
     */
    public String reason;
    public boolean needKoufei;
    public String koufeiid;
    public String koufeitip;
}
