// Stand-in for the app's Aliyun push wrapper (com.bratetix.alipush): no push service here, so no device token.
package com.bratetix.alipush;

public class AliPushHelper {
    public static String boundUser;

    //the device token of the push channel; none without the push service
    public static String bindUser(String userid) {
        boundUser = userid;
        return null;
    }
}
