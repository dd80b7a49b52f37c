package com.bratetix.commonapp.router.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens one page.
 */
public interface ActivityLauncher {

    void launch(Activity activity, Intent intent);
}
