/*
 * Gets the SecurityGuardManager for a context using a fixed key string; any SecException from the
 * library passes straight to the caller.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;

public class SecurityGuardHelper {
    /**
     * 这是个根据appKey定制的sghelper
     *
     * */
    public static SecurityGuardManager getSecurityGuardManager(Context context) throws SecException {
        return SecurityGuardManager.getInstance(context, "AUTH_CODE_PLACEHOLDER");
    }

}
