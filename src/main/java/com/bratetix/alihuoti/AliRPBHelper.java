/*
 * Passes the server token and activity to RPSDK.start. When the SDK reports its audit verdict,
 * toCode maps the verdict to the callback's number and the callback receives it.
 */
package com.bratetix.alihuoti;

import android.app.Activity;

import com.alibaba.security.rp.RPSDK;

/**
 * Starts the real-person check with the server's token and turns its verdict into an
 * AliRPBCallBack code.
 */
public class AliRPBHelper {
    public static void startAuth(String token, Activity activity, final AliRPBCallBack callBack) {
        RPSDK.start(token, activity, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String code) {
                // The SDK's code string is dropped; only the audit value decides the result.
                callBack.onAuthResult(toCode(audit));
            }
        });
    }

    static int toCode(RPSDK.AUDIT audit) {
        // Any verdict not listed here, e.g. a value added by the SDK, falls to 4.
        switch (audit) {
            case AUDIT_PASS:
                return 0;
            case AUDIT_FAIL:
                return 1;
            case AUDIT_IN_AUDIT:
                return 2;
            case AUDIT_NOT:
                return 3;
            default:
                return 4;
        }
    }
}
