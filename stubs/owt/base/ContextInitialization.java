// Stand-in for the conference (media server) client library, which joins nothing here: its setup
// (owt.base.ContextInitialization) with the application context; it sets up nothing.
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
