// Stand-in for the vendor bootstrap SDK sdk.lsp.core.SdkBootstrap: not the real library; starts nothing.
package sdk.lsp.core;

import android.app.Application;

public class SdkBootstrap {
    public static void init(Application app, String appId, String appKey, int mode, Object options) {
    }
}
