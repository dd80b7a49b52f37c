// Stand-in for the verification SDK's RPLogging (its error trace upload): not the real library; it only logs.
package com.alibaba.security.rp.logging;

import android.util.Log;

public class RPLogging {
    public static void e(String type, String tag, String msg, String extra1, String extra2, String extra3) {
        Log.e(tag, type + ": " + msg);
    }
}
