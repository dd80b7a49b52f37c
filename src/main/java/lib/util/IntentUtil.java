package lib.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * Opens the address in the browser (or the app that owns its scheme).
     */
    public static Intent getExplorerIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity, such as a service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
