/*
 * Passes the application, app id and app key to SdkBootstrap.init along with fixed extra
 * arguments.
 */
package com.bratetix.lsp.start;

import android.app.Application;

import sdk.lsp.core.SdkBootstrap;

public class LspStarter {
    public static void init(Application app, String appid, String appkey) {
        SdkBootstrap.init(app, appid, appkey, 1, null);
    }
}
