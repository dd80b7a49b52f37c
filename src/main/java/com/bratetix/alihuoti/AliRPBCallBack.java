package com.bratetix.alihuoti;

import android.util.Log;

/**
 * Result of the real-person check: 0 passed, 1 failed, 2 under review, 3 cancelled by the user,
 * 4 the check could not run.
 */
public class AliRPBCallBack {
    /**
     * Only logs here; subclass and override to act on the code.
     */
    public void onAuthResult(int code) {
        Log.i("AliRPB", "auth result " + code);
    }
}
