// Stand-in for the security-guard SDK's SecurityGuardManager: not the real library.
// There is no security guard here: asking for it always fails.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    public static SecurityGuardManager getInstance(Context context, String authCode) throws SecException {
        throw new SecException("security guard unavailable");
    }
}
