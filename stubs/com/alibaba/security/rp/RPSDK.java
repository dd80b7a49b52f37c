// Stand-in for the real-person verification SDK (RPSDK): not the real library.
// No verification service is reachable here, so every check ends as AUDIT_EXCEPTION; it never passes by itself.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public enum AUDIT {
        AUDIT_NOT, AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void start(String token, Context ctx, RPCompletedListener listener) {
        context = ctx.getApplicationContext();
        listener.onAuditResult(AUDIT.AUDIT_EXCEPTION, "-1");
    }
}
