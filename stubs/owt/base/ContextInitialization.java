// Stand-in for the OWT conference SDK's owt.base.ContextInitialization: not the real SDK; sets up nothing.
package owt.base;

import android.content.Context;

public class ContextInitialization {
    public static ContextInitialization create() {
        return new ContextInitialization();
    }

    public ContextInitialization setApplicationContext(Context context) {
        return this;
    }

    public void initialize() {
    }
}
